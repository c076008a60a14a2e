/*
 * Builds a nested map for a person, converts it into a Person bean and prints the nested city and
 * the birthday. It then prints the keys of the map made back from that bean and the birthday under
 * a day-first pattern. Last, it parses an irregular date and prints the error code and arguments
 * if the parse is rejected.
 */
import com.tencent.hr.base.exception.BaseRunTimeException;
import com.tencent.hr.common.util.BeanUtil;
import com.tencent.hr.common.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Example {

    public static class Address {
        private String city;

        public String getCity() { return city; }
    }

    public static class Person {
        private String name;
        private Date birthday;
        private Address address;

        public Date getBirthday() { return birthday; }

        public Address getAddress() { return address; }
    }

    public static void main(String[] args) {
        // The inner map is stored under the address key, and the conversion is expected to build
        // an Address from it, so person.getAddress() does not return null below.
        Map<String, Object> address = new HashMap<>();
        address.put("city", "Shenzhen");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "Ann");
        map.put("birthday", "1990-05-06");
        map.put("address", address);

        Person person = BeanUtil.mapToBean(map, Person.class);
        System.out.println("bean: city=" + person.getAddress().getCity()
                + ", birthday=" + DateUtil.toDateTimeString(person.getBirthday()));
        System.out.println("map: " + BeanUtil.beanToMap(person).keySet());
        System.out.println("formatted: " + DateUtil.toDateString(person.getBirthday(), "dd/MM/yyyy"));
        try {
            // The month and day here have one digit each; a rejection arrives as
            // BaseRunTimeException.
            DateUtil.parseDate("1990-5-6");
        } catch (BaseRunTimeException e) {
            System.out.println("error: " + e.getCode() + " " + String.join(",", e.getArgs()));
        }
    }
}
