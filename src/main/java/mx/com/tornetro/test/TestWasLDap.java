package mx.com.tornetro.test;

public class TestWasLDap {


    /**
     * Esta función puede ser usado para escapar el primer
     * caracter n el valor (después del signo de igual) de un
     * componente.
     * @param dn El DN
     * @param escChar El caracter a escapar
     */

    private static String escapeFirstChar(String dn, char escChar) 
	{
		int i;
		char c;
		char d;
		int dnlen = dn.length();
		// Twice the length covers the worst case, where every character gains a backslash.
		StringBuffer sb = new StringBuffer(2 * dnlen);
		// Starts as a space so the first character is never escaped.
		d = ' ';
		for (i = 0; i < dnlen; i++) 
		{
			c = dn.charAt(i);
			if (i > 0)
			{
				d = dn.charAt(i-1);
			}
			// Compares with the input, not the output, so "=#int=#erware" becomes
			// "=\#int=\#erware".
			if ((c == escChar) && (d == '='))
			{
				sb.append('\\').append(c);
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
    }

    public static void main(String[] args) {
        String dn = "=#int=#erware";
        System.out.println(escapeFirstChar(dn, '#'));
    }
}
