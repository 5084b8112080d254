/*
 * Opens a Swing window whose JLabel renders an HTML string, exercising centered paragraphs, line
 * breaks, a link, underline, bold, italics and a bordered four-column table; closing the window
 * exits the JVM.
 */
package mx.com.tornetro.test;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class TestHTML extends JFrame {
  public TestHTML() {
    super("HTML JLabel");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    Container content = this.getContentPane();
    // Swing treats label text that starts with an html tag, matched without regard to case, as
    // HTML, so the upper-case tag still switches the label to HTML rendering.
    String input = "<HTML>" + "<P ALIGN=\"CENTER\">" +
      "You're A Grand Old Flag," +
      "<BR>You're a high fly-ing flag," +
      "<BR>And <a href=\"http://localhost\">for-ev-er</a>, " +
      "in peace, may you wave." +
      "<BR>You're the em-blem of" +
      "<BR>the land I <u>love</u>," +
      "<BR>The <b>home</b> of <I>the free</I> and the brave." +

"<br><br>"+
"<table border=2>"+
"<tr><td>COL 1</td><td>COL 2</td><td>COL 3</td><td>COL 4</td></tr>"+
"<tr><td>Carlos 1</td><td>Torres 2</td><td>Mendoza 3</td><td>Ingeniero 4</td></tr>"+
"<tr><td>Carlos 1</td><td>Torres 2</td><td>Mendoza 3</td><td>Ingeniero 4</td></tr>"+
"<tr><td>Carlos 1</td><td>Torres 2</td><td>Mendoza 3</td><td>Ingeniero 4</td></tr>"+
"<tr><td>Carlos 1</td><td>Torres 2</td><td>Mendoza 3</td><td>Ingeniero 4</td></tr>"+
"</table>"




;
    JLabel label = new JLabel(input);
    content.add(label, BorderLayout.CENTER);
    // The frame gets a fixed 300 by 200 size rather than being packed to the label's preferred
    // size.
    setSize(300, 200);
  }

  public static void main(String[] args) {
    JFrame frame = new TestHTML();
    frame.show();
  }
}
