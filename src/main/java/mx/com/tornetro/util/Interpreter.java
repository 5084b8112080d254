package mx.com.tornetro.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class Interpreter {
    private String input;
    private List tokenlist;

    private Class currcls;
    private Object currobj;

    /**
     * <b>New</b> -& create a new current object:
     * <code> new </code>&nbsp<i>classname</i>
     * &nbsp[ <i>dataType argument</i>... ]
     * <br><b>Call</b> -& call a method with one optional return value.
     * Arguments can be strings or integers. The
     * selected method must accept these argument types.
     * <br><code> call</code>&nbsp<i>methodname return</i>
     * &nbsp[ <i>argument</i>... ]
     * <br>where <i>return</i> is the expected return value, or <i>void</i>
     * if the method<br> does not return a value.
     */
    public void execLine(String line) {
        input = line;
        getTokens();
        if (tokenlist.size() == 0)
            return;
        System.out.println("Executing line: "+input);

        String type = (String) tokenlist.get(0);
        if (type.equals("new"))
            execNew();
        else if (type.equals("call"))
            execCall();
        else
            msg("Invalid operator on line");
    }

    private void execNew() {
        if (tokenlist.size() < 2) {
            msg("Missing class name");
            return;
        }

        try {
            currcls = Class.forName((String) tokenlist.get(1));
        }
        catch (ClassNotFoundException e) {
            msg("ClassNotFoundException in forName");
            return;
        }

        currobj = null;
        Class[] args = getArgTypes(2);
        Object[] vals = getArgValues(2);
        Constructor ctor;
        try {
            ctor = currcls.getConstructor(args);
        }
        catch (NoSuchMethodException e) {
            msg("NoSuchMethodException in getConstructor");
            return;
        }
        try {
            currobj = ctor.newInstance(vals);
        }
        catch (InstantiationException e) {
            msg("InstantiationException in newInstance");
            return;
        }
        catch (IllegalAccessException e) {
            msg("IllegalAccessException in newInstance");
            return;
        }
        catch (InvocationTargetException e) {
            msg("InvocationTargetException in newInstance");
            return;
        }
    }

    private void execCall() {
        if (tokenlist.size() < 3) {
            msg("Missing method or return value");
            return;
        }
        if (currobj == null) {
            msg("No current class object");
            return;
        }

        String methname = (String) tokenlist.get(1);
        Object ret = getRet();
        Class[] args = getArgTypes(3);
        Object[] vals = getArgValues(3);
        Method meth;

        try {
            meth = currcls.getMethod(methname, args);
        }
        catch (NoSuchMethodException e) {
            msg("Method not found");
            return;
        }
        Object retobj;
        try {
            retobj = meth.invoke(currobj, vals);
        }
        catch (IllegalAccessException e) {
            msg("IllegalAccessException in invoke");
            return;
        }
        catch (InvocationTargetException e) {
            msg("InvocationTargetException in invoke");
            return;
        }

        if (ret != null && !ret.equals(retobj)) {
            msg("Invalid return value from method");
            return;
        }
    }

    private void getTokens() {
        tokenlist = new ArrayList();

        int strlen = input.length();
        int i = 0;
        while (true) {
            while (i < strlen && Character.isWhitespace(input.charAt(i)))
                ++i;
            if (i == strlen) {
                return;
            }

            StringBuffer sb = new StringBuffer();
            while (i < strlen && !Character.isWhitespace(input.charAt(i))) {
                sb.append(input.charAt(i));
                ++i;
            }

            tokenlist.add(sb.toString());
        }
    }

    /**
     * Returns an Object representing the return value
     * of the call instruction. This value, expressed as
     * the third token in the input line, may contain "void."
     * If void was specified, this routine will return
     * <b>null</b>. Otherwise it will return an Integer
     * or a String.
     * @return match token as Integer or String or <b>null</b>
     */
    private Object getRet() {
        String s = (String) tokenlist.get(2);
        if (s.equals("void"))
            return null;
        else if (isNum(s))
            return new Integer(s);
        else
            return s;
    }

    /**
     * Returns an array of Class objects for the argument types.
     * @param start starting token no.
     * @return Class[] containing arg types, up until end of list
     */
    private Class[] getArgTypes(int start) {
        int numargs = tokenlist.size()-start;
        Class[] args = new Class[numargs];

        int j = 0;
        for (int i = start; i < tokenlist.size(); ++i) {
            String s = (String) tokenlist.get(i);
            args[j++] = isNum(s) ? Integer.TYPE : String.class;
        }

        return args;
    }

    /**
     * Returns an array of Object for the arguments.
     * This routine will also do arg type conversion,
     * i.e., String from the input line needs to be converted
     * to Integer for integer arguments.
     * @param start starting token no.
     * @return Object[] containing arg values, up until end of list
     */
    private Object[] getArgValues(int start) {
        int numargs = tokenlist.size()-start;
        Object[] args = new Object[numargs];

        int j = 0;
        for (int i = start; i < tokenlist.size(); ++i) {
            String s = (String) tokenlist.get(i);
            if (isNum(s))
                args[j++] = new Integer(s);
            else
                args[j++] = s;
        }

        return args;
    }

    /**
     * Display an error message
     * @param txt message text to display
     */
    private static void msg(String txt) {
        System.out.println( "*** "+txt+" ***");
    }

    /**
     * Utility method to check if a string is an integer value
     * To be an integer value, the string must begin with a "-"
     * or a digit. If the first character is "-" then it must
     * be followed by at least one digit, and every following
     * character must be a digit.
     */
    private static boolean isNum(String s) {
        int slen = s.length();
        int i = slen >= 2 && s.charAt(0) == '-' ? 1 : 0;
        while (i < slen && Character.isDigit(s.charAt(i)))
            ++i;
        return i == slen;
    }

    /**
     * Main for the reader/interpreter
     * <code>java Interpreter</code> to use standard input<br>
     * If use standard input, then a prompt is displayed
     * <br><code>java Interpreter "commandfile"</code>
     * <br>where commands are located in a file.
     */
    public static void main(String[] args) throws IOException {
        Reader r;
        boolean isterm = false;
        if (args.length == 1)
            r = new FileReader(args[0]);
        else {
            r = new InputStreamReader(System.in);
            isterm = true;
        }
        BufferedReader br = new BufferedReader(r);
        Interpreter in = new Interpreter();
        for (;;) {
            if (isterm)
                System.out.print("> ");
            String inputline = br.readLine();
            if (inputline == null)
                break;
            in.execLine(inputline);
        }
        br.close();
    }

}
