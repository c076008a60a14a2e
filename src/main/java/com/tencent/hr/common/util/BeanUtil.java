/*
 * Copies data between objects and maps by reflection, and leaves bean-to-bean copies to Apache
 * Commons BeanUtils. Both map directions go through getFields, which gathers a class's declared
 * fields plus those of its superclasses and caches the list per class name. The single-map,
 * single-bean and list helpers create the target and delegate to copyPropertiesToBean or
 * copyPropertiesToMap. Copy and clone failures surface as BaseRunTimeException with code
 * sys.beanUtil.error and the cause's message as argument, while failures creating a target
 * instance are rethrown unchanged through ExceptionUtils.rethrow.
 */
package com.tencent.hr.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bean操作工具类
 */
public class BeanUtil {
    private final static Logger logger = LoggerFactory.getLogger(BeanUtil.class);

    static {
        //设置BeanUtil类型转换器
        ConvertUtils.register(new Converter() {
            public Object convert(Class type, Object value) {
                if (value instanceof Date) {
                    return value;
                }
                // Any non-Date value is cast to String and parsed by DateUtil.parseDate, so blank
                // text becomes null and text of an unsupported length raises BaseRunTimeException.
                return DateUtil.parseDate((String) value);
            }
        }, Date.class);
    }

    private static final String OBJECT_NAME = Object.class.getName();
    /**
     * Maps a class name to its full field list, superclass fields first; entries are never removed
     * and the cached list is handed to callers directly, so it must not be modified.
     */
    private static final Map<String, List<Field>> cacheFields = new ConcurrentHashMap<String, List<Field>>();
    private static final Map<String, Map<String, String>> cacheFieldMap = new ConcurrentHashMap<String, Map<String, String>>();

    /**
     * 克隆Bean对象
     *
     * @param bean
     * @return
     */
    public static Object cloneBean(final Object bean) {
        if (bean == null) {
            return null;
        }
        Object o = null;
        try {
            o = BeanUtils.cloneBean(bean);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // throwBaseRunTimeException always throws, so the return below only runs after a
            // successful clone.
            ExceptionUtils.throwBaseRunTimeException("sys.beanUtil.error", new String[]{e.getMessage(),}, e);
        }
        return o;
    }

    /**
     * 完整拷贝
     *
     * @param origMapOrBean
     * @param <T>
     * @return 通过转换为json实现
     */
    @Deprecated
    public static <T> T copyDeepPropertiesToBean(final Object origMapOrBean, Class<T> c) {
        if (origMapOrBean == null) {
            return null;
        }
        // Serializes the source with JsonUtil and reads the text back as c, so either a map or a
        // bean is accepted.
        return JsonUtil.getObjectByJson(JsonUtil.toJson(origMapOrBean), c);
    }

    /**
     * 将源实体数据拷贝到目标实体中（Bean类型的源实体底层调用的是Apache Commons的BeanUtils）
     *
     * @param destBean       目标实体
     * @param origMapOrBean  源实体（可以是Bean类型，也可以是Map类型）
     */
    public static void copyPropertiesToBean(final Object destBean, final Object origMapOrBean) {

        if (destBean == null || origMapOrBean == null) {
            return;
        }

        try {
            // Map sources are written straight into destBean's fields, inherited ones included,
            // rather than through setters; map keys with no matching field are ignored.
            if (origMapOrBean instanceof Map) { //为Map类型
                Map origMap = (Map) origMapOrBean;
                List<Field> fields = getFields(destBean.getClass());
                String fieldName;
                for (Field field : fields) {
                    fieldName = field.getName();
                    int mod = field.getModifiers();
                    // A field whose name is absent from the map keeps its current value; final and
                    // static fields are never written.
                    if (!origMap.containsKey(fieldName) || Modifier.isFinal(mod) || Modifier.isStatic(mod)) {
                        continue;
                    }
                    Reflection.makeAccessible(field);
                    Object retVal = origMap.get(fieldName);
                    // A present key holding null clears the field; on a primitive field Field.set
                    // rejects null with IllegalArgumentException, which is wrapped below.
                    if (retVal == null) {
                        field.set(destBean, null);
                        continue;
                    }
                    Class<?> fieldType = field.getType();
                    Object origMapValue = origMap.get(fieldName);
                    // A Map-typed field receives a Map value as the same instance, not a copy; any
                    // other value is flattened into a new HashMap of its fields.
                    if (Map.class.isAssignableFrom(fieldType)) {
                        if (origMapValue instanceof Map) {
                            retVal = origMapValue;
                        } else {
                            retVal = new HashMap();
                            BeanUtil.copyPropertiesToMap((Map) retVal, origMapValue);
                        }
                    } else if (origMapValue instanceof Map) {
                        // A nested map for a non-Map field becomes a new instance of the declared
                        // field type, which needs an accessible no-argument constructor, filled
                        // recursively.
                        retVal = fieldType.newInstance();
                        BeanUtil.copyPropertiesToBean(retVal, origMapValue);
                    } else if (List.class.isAssignableFrom(fieldType)) {
                        // Lists are assigned as they are, so their elements are not converted.
                        retVal = origMapValue;
                    } else if (Date.class.isAssignableFrom(fieldType)) {
                        if (origMapValue instanceof String) {
                            retVal = DateUtil.parseDate((String) origMapValue);
                        } else {
                            retVal = origMapValue;
                        }
                    } else if (Boolean.class.isAssignableFrom(fieldType) || boolean.class.isAssignableFrom(fieldType)) {
                        // MapUtils keeps a Boolean, runs a String through Boolean.valueOf and
                        // treats a Number as true when its int value is non-zero, so 1 gives true
                        // and "yes" gives false.
                        retVal = MapUtils.getBoolean(origMap, fieldName);
                    } else if (Byte.class.isAssignableFrom(fieldType) || byte.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getByte(origMap, fieldName);
                    } else if (Double.class.isAssignableFrom(fieldType) || double.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getDouble(origMap, fieldName);
                    } else if (Float.class.isAssignableFrom(fieldType) || float.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getFloat(origMap, fieldName);
                    } else if (Integer.class.isAssignableFrom(fieldType) || int.class.isAssignableFrom(fieldType)) {
                        // The numeric getters take a Number's primitive value or parse a String,
                        // so 3.7 becomes 3 and "42" becomes 42 for an int field; unparseable text
                        // yields null.
                        retVal = MapUtils.getInteger(origMap, fieldName);
                    } else if (Short.class.isAssignableFrom(fieldType) || short.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getShort(origMap, fieldName);
                    } else if (Long.class.isAssignableFrom(fieldType) || long.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getLong(origMap, fieldName);
                    } else if (Number.class.isAssignableFrom(fieldType) || long.class.isAssignableFrom(fieldType)) {
                        retVal = MapUtils.getNumber(origMap, fieldName);
                    } else if (String.class.isAssignableFrom(fieldType)) {
                        // MapUtils.getString uses the value's toString, so the number 5 becomes
                        // "5".
                        retVal = MapUtils.getString(origMap, fieldName);
                    } else if (Object.class.isAssignableFrom(fieldType)) {
                        // Every remaining reference type lands here and is assigned as is; a value
                        // of an incompatible class makes Field.set throw IllegalArgumentException.
                        retVal = MapUtils.getObject(origMap, fieldName);
                    }
                    field.set(destBean, retVal);
                }
                // Returning here keeps map sources out of the BeanUtils copy below.
                return;
            }
            /** 利用BeanUtils将源实体内容复制到目标实体中 */
            BeanUtils.copyProperties(destBean, origMapOrBean);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            ExceptionUtils.throwBaseRunTimeException("sys.beanUtil.error", new String[]{e.getMessage(),}, e);
        }
    }

    /**
     * Walks the superclass chain up to but excluding Object, appending each level's declared
     * fields of any visibility after its parents'. Concurrent first calls may each build and store
     * the list; the last put wins with equal content.
     */
    private static List<Field> getFields(Class beanClass) {
        String curBeanName = beanClass.getName();
        List<Field> curBeanFields = cacheFields.get(curBeanName);
        if (curBeanFields != null) {
            return curBeanFields;
        }
        List<Field> list = new ArrayList<Field>();
        boolean isObject = OBJECT_NAME.equals(beanClass.getSuperclass().getName());
        if (!isObject) {
            list.addAll(getFields(beanClass.getSuperclass()));
        }
        Field[] declaredFields = beanClass.getDeclaredFields();
        curBeanFields = Arrays.asList(declaredFields);
        list.addAll(curBeanFields);
        cacheFields.put(curBeanName, list);
        return list;
    }

    /**
     * Indexes field names by lower-case form for case-insensitive lookup, so userName is stored
     * under username; when two fields differ only in case, the later one in getFields order, the
     * subclass's, wins.
     */
    private static Map<String, String> getFieldMap(Class beanClass) {
        String curBeanName = beanClass.getName();
        Map<String, String> curFieldMap = cacheFieldMap.get(curBeanName);
        if (curFieldMap != null) {
            return curFieldMap;
        }
        curFieldMap = new HashMap<String, String>();
        List<Field> fields = BeanUtil.getFields(beanClass);
        for (Field field : fields) {
            String name = field.getName();
            curFieldMap.put(name.toLowerCase(), name);
        }
        cacheFieldMap.put(curBeanName, curFieldMap);
        return curFieldMap;
    }


    /**
     * Map转换为Bean对象
     * @param origMap
     * @param destBeanClass
     * @param <T>
     * @return
     */
    public static <T> T mapToBean(final Map origMap, Class<T> destBeanClass) {
        T destBean = null;
        try {
            // destBeanClass needs an accessible no-argument constructor.
            destBean = destBeanClass.newInstance();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            ExceptionUtils.rethrow(e);
        }
        // A null origMap leaves the new bean at its default field values, since
        // copyPropertiesToBean returns early on null.
        BeanUtil.copyPropertiesToBean(destBean, origMap);
        return destBean;
    }

    /**
     * Bean对象转换为Map
     * @param origBean
     * @return
     */
    public static Map beanToMap(final Object origBean) {
        Map map = new HashMap();
        BeanUtil.copyPropertiesToMap(map, origBean);
        return map;
    }

    /**
     * 将源实体中的内容复制到目标Map中
     *
     * @param destMap    目标map
     * @param origBean   源实体
     */
    public static void copyPropertiesToMap(final Map destMap, final Object origBean) {

        if (destMap == null || origBean == null) {
            return;
        }
        try {
            List<Field> fields = BeanUtil.getFields(origBean.getClass());
            for (Field field : fields) {
                int mod = field.getModifiers();
                // Only static fields are skipped, so final and inherited instance fields are
                // copied under their field names.
                if(Modifier.isStatic(mod)){
                    continue;
                }
                Reflection.makeAccessible(field);
                Object value = field.get(origBean);
                String name = field.getName();
                // Null values are written only over existing keys: a null name turns {name=x} into
                // {name=null}, while a null age adds no key.
                if (value != null) {
                    destMap.put(name, value);
                } else if (destMap.containsKey(name)){
                    destMap.put(name, null);
                }
            }
        } catch (Exception e) {
            ExceptionUtils.throwBaseRunTimeException("sys.beanUtil.error", new String[]{e.getMessage(),}, e);
        }
    }

    /**
     * 实体列表转换为Map列表
     *
     * @param origBeans 实体列表
     * @return 对应的Map列表
     */
    public static List<Map> convertBeansToMaps(final List origBeans) {

        if (origBeans == null) {
            // Collections.emptyList is immutable, so callers cannot add to the result for a null
            // input.
            return Collections.emptyList();
        }
        List<Map> dest = new ArrayList<Map>();
        for (Object o : origBeans) {
            // A null element yields an empty map, since copyPropertiesToMap ignores a null source.
            Map map = new HashMap();
            BeanUtil.copyPropertiesToMap(map, o);
            dest.add(map);
        }
        return dest;
    }

    /**
     * Map列表转化为Bean列表
     *
     * @param origMaps  Map列表
     * @param destClass 对应的实体类型
     * @return 对应实体列表
     */
    public static <T> List<T> convertMapsToBeans(List origMaps, Class<T> destClass) {

        if (origMaps == null) {
            return Collections.emptyList();
        }
        List<T> destList = new ArrayList<T>();
        T t;
        try {
            for (Object o : origMaps) {
                // Each element may be a Map or a bean; a null element still yields a default
                // instance, and any failure aborts the whole list.
                t = destClass.newInstance();
                BeanUtil.copyPropertiesToBean(t, o);
                destList.add(t);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            ExceptionUtils.rethrow(e);
        }
        return destList;
    }
}
