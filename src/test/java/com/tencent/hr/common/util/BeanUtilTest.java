/*
 * Tests the reflective bean helpers: shallow cloning, shallow and deep property copying between
 * beans and maps, and conversion between maps and beans, singly and in lists. Two fixtures feed
 * most tests: a Person filled through setters, and a map of the same person with every scalar
 * given as text. The tests check conversion of text to int, Boolean and Date, and how nulls,
 * absent keys and unknown keys are handled. They also check which failures surface as
 * BaseRunTimeException and which surface as the raw reflective exception.
 */
package com.tencent.hr.common.util;

import com.tencent.hr.base.exception.BaseRunTimeException;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class BeanUtilTest {

    public static class Address {
        private String city;

        public String getCity() { return city; }

        public void setCity(String city) { this.city = city; }
    }

    public static class Person {
        private String name;
        private int age;
        private Boolean active;
        private Date birthday;
        private Address address;

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public int getAge() { return age; }

        public void setAge(int age) { this.age = age; }

        public Boolean getActive() { return active; }

        public void setActive(Boolean active) { this.active = active; }

        public Date getBirthday() { return birthday; }

        public void setBirthday(Date birthday) { this.birthday = birthday; }

        public Address getAddress() { return address; }

        public void setAddress(Address address) { this.address = address; }
    }

    /**
     * Has the same property name as Person.birthday but typed String, so copying between beans
     * must parse text into a Date.
     */
    public static class TextPerson {
        private String birthday;

        public String getBirthday() { return birthday; }

        public void setBirthday(String birthday) { this.birthday = birthday; }
    }

    /**
     * Has no no-argument constructor, so creating it reflectively fails.
     */
    public static class NoDefaultConstructor {
        public NoDefaultConstructor(int x) {
        }
    }

    /**
     * The date has full seconds, and active is left null, which the map tests use to check how
     * null properties are treated.
     */
    private static Person person() {
        Person p = new Person();
        p.setName("Ann");
        p.setAge(42);
        p.setBirthday(DateUtil.parseDate("2024-05-06 07:08:09"));
        p.setAddress(new Address());
        p.getAddress().setCity("Shenzhen");
        return p;
    }

    /**
     * Every scalar is text, and birthday has minutes but no seconds, so each conversion path runs;
     * address is a nested map, not an Address.
     */
    private static Map<String, Object> personMap() {
        Map<String, Object> address = new HashMap<String, Object>();
        address.put("city", "Shenzhen");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "Ann");
        map.put("age", "42");
        map.put("active", "true");
        map.put("birthday", "2024-05-06 07:08");
        map.put("address", address);
        return map;
    }

    @Test
    public void cloneBeanIsShallow() {
        Person p = person();
        // cloneBean returns Object, hence the cast; further down, a null argument is expected to
        // give null rather than throw.
        Person clone = (Person) BeanUtil.cloneBean(p);
        assertNotSame(p, clone);
        assertEquals("Ann", clone.getName());
        assertEquals(42, clone.getAge());
        assertSame(p.getAddress(), clone.getAddress());
        assertNull(BeanUtil.cloneBean(null));
    }

    @Test
    public void copyDeepPropertiesToBeanCopiesNestedObjects() {
        Person p = person();
        Person copy = BeanUtil.copyDeepPropertiesToBean(p, Person.class);
        // A deep copy gets its own Address instance, while the Date only needs to compare equal by
        // value.
        assertNotSame(p.getAddress(), copy.getAddress());
        assertEquals("Shenzhen", copy.getAddress().getCity());
        assertEquals(p.getBirthday(), copy.getBirthday());

        Map<String, Object> map = personMap();
        map.remove("birthday");
        // An int value needs no conversion, and the unknown key matches no property yet is
        // expected to cause no failure.
        map.put("age", 7);
        map.put("unknown", "skipped");
        Person fromMap = BeanUtil.copyDeepPropertiesToBean(map, Person.class);
        assertEquals(7, fromMap.getAge());
        assertEquals("Shenzhen", fromMap.getAddress().getCity());
        assertNull(BeanUtil.copyDeepPropertiesToBean(null, Person.class));
    }

    @Test
    public void copyPropertiesToBeanFromMapConvertsValues() {
        Person p = new Person();
        Map<String, Object> map = personMap();
        // With name absent from the map, the bean keeps the value it already held.
        map.remove("name");
        p.setName("kept");
        BeanUtil.copyPropertiesToBean(p, map);
        assertEquals("kept", p.getName());
        assertEquals(42, p.getAge());
        assertEquals(Boolean.TRUE, p.getActive());
        // The source text 2024-05-06 07:08 has no seconds, so the parsed date shows 07:08:00.
        assertEquals("2024-05-06 07:08:00", DateUtil.toDateTimeString(p.getBirthday()));
        assertEquals("Shenzhen", p.getAddress().getCity());

        // A null map value is expected to clear an object property, and a Date value passes
        // through unchanged.
        map.put("address", null);
        map.put("age", 1);
        map.put("birthday", p.getBirthday());
        BeanUtil.copyPropertiesToBean(p, map);
        assertNull(p.getAddress());
        assertEquals(1, p.getAge());
        assertEquals("2024-05-06 07:08:00", DateUtil.toDateTimeString(p.getBirthday()));

        // Null cannot be stored in the primitive int age, so the copy is expected to fail with the
        // sys.beanUtil.error code.
        map.put("age", null);
        BaseRunTimeException e = assertThrows(BaseRunTimeException.class, () -> BeanUtil.copyPropertiesToBean(p, map));
        assertEquals("sys.beanUtil.error", e.getCode());
    }

    @Test
    public void copyPropertiesToBeanFromBeanParsesDates() {
        TextPerson source = new TextPerson();
        // Date-only text parses as midnight, giving 2024-05-06 00:00:00 on the Date side.
        source.setBirthday("2024-05-06");
        Person p = new Person();
        BeanUtil.copyPropertiesToBean(p, source);
        assertEquals("2024-05-06 00:00:00", DateUtil.toDateTimeString(p.getBirthday()));

        Person copy = new Person();
        // A copy between two Person beans keeps the seconds, 07:08:09.
        BeanUtil.copyPropertiesToBean(copy, person());
        assertEquals("Ann", copy.getName());
        assertEquals("2024-05-06 07:08:09", DateUtil.toDateTimeString(copy.getBirthday()));
    }

    @Test
    public void mapToBean() {
        Person p = BeanUtil.mapToBean(personMap(), Person.class);
        assertEquals("Ann", p.getName());
        assertEquals("Shenzhen", p.getAddress().getCity());
    }

    @Test
    public void beanToMapAndCopyPropertiesToMap() {
        Person p = person();
        // beanToMap returns a raw Map; nested objects go in by reference, and a null property such
        // as active gets no key.
        Map map = BeanUtil.beanToMap(p);
        assertEquals("Ann", map.get("name"));
        assertEquals(42, map.get("age"));
        assertSame(p.getAddress(), map.get("address"));
        assertFalse(map.containsKey("active"));

        // copyPropertiesToMap writes null over the existing address key, but adds no key for
        // active, which is still null.
        p.setAddress(null);
        BeanUtil.copyPropertiesToMap(map, p);
        assertTrue(map.containsKey("address"));
        assertNull(map.get("address"));
        assertFalse(map.containsKey("active"));
    }

    @Test
    public void convertBeansToMaps() {
        List<Map> maps = BeanUtil.convertBeansToMaps(Arrays.asList(person(), new Person()));
        assertEquals(2, maps.size());
        assertEquals("Ann", maps.get(0).get("name"));
        // The empty Person's map has no name key because name is null; a null list gives an empty
        // list, not null.
        assertFalse(maps.get(1).containsKey("name"));
        assertTrue(BeanUtil.convertBeansToMaps(null).isEmpty());
    }

    @Test
    public void convertMapsToBeans() {
        List<Person> people = BeanUtil.convertMapsToBeans(Collections.singletonList(personMap()), Person.class);
        assertEquals(1, people.size());
        assertEquals("Ann", people.get(0).getName());
        assertTrue(BeanUtil.convertMapsToBeans(null, Person.class).isEmpty());

        // The failed instantiation surfaces as the raw checked InstantiationException, not wrapped
        // in BaseRunTimeException.
        Exception e = assertThrows(Exception.class,
                () -> BeanUtil.convertMapsToBeans(Collections.singletonList(personMap()), NoDefaultConstructor.class));
        assertTrue(e instanceof InstantiationException);
    }
}
