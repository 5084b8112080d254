/*
 * Finds the first run of digits in a sample string twice, once with java.util.regex and once with
 * gnu.regexp, printing each result so the two APIs can be compared.
 */
package mx.com.tornetro.test;

import gnu.regexp.RE;
import gnu.regexp.REMatch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestRegExp {
    public static void main(String[] args) throws Exception {
        String text = "Carlos 1990 Torres";
        Pattern number = Pattern.compile("[0-9]+");
        Matcher matcher = number.matcher(text);
        // find scans for the first match anywhere in the text, whereas matches would require the
        // whole string to be digits.
        if (matcher.find()) {
            String valor = matcher.group();
            System.out.println("Valor=[" + valor + "]");
        }
        else {
            System.out.println("No se encontro la expresion en el texto");
        }

        RE re = new RE("[0-9]+");
        REMatch match = re.getMatch(text);
        System.out.println("prueba:" + match.toString());
    }
}
