/*
 * Builds an instance of the inner class AImpl by reflection instead of with new, printing its
 * public constructors and then the name that instance reads from the enclosing object; each
 * reflection failure is only printed.
 */
package mx.com.tornetro.sql.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

public class IWJDBCTest {
    private String name = "ramirez";

    IWJDBCTest() {
        try {
            Class cls = Class.forName("mx.com.tornetro.sql.test.IWJDBCTest$AImpl");
            Constructor constructors[] = cls.getConstructors();
            List constructorList = Arrays.asList(constructors);
            System.out.println(constructorList);
            Constructor c = cls.getConstructors()[0];
            // AImpl is an inner class, so its no-argument constructor takes the enclosing
            // IWJDBCTest as one hidden parameter; passing this supplies it.
            A a = (A) c.newInstance(new Object[] {this});
            System.out.println(a.getName());
        }
        catch(InstantiationException ex) {
            ex.printStackTrace();
        }
        catch(IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch(ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        catch(InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    interface A {
        public String getName();
    }

    public class AImpl implements A {
        public String getName() {
            // Reads the outer instance's name field, so the constructor prints "ana ramirez".
            return new StringBuffer("ana ").append(name).toString();
        }
        public AImpl() {}
    }

    public static void main(String args[]) {
        new IWJDBCTest();
    }
}
