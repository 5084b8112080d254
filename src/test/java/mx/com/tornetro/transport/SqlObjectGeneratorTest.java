/*
 * Drives the generator's Swing form from start to finish against a PostgreSQL table, then compiles
 * the Java source it writes and uses the resulting class to store and reload a row. Helpers walk
 * the component tree to find buttons by their text and fields by the label placed just before
 * them. Each form action runs on the event dispatch thread through invokeAndWait, so the steps
 * happen in order. The folder chooser is modal, so it is opened with invokeLater and found by
 * polling the open windows. The generated source is compiled into a temporary folder and loaded
 * through a child class loader, so the class can be cast to AbstractTransport.
 */
package mx.com.tornetro.transport;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.Test;

/** SqlObjectGenerator driven through its form under Xvfb; the class it writes compiles and stores a row. */
public class SqlObjectGeneratorTest {

    /**
     * Depth-first walk that appends every descendant of c to the given list, each component before
     * its own children. It returns that same list, so callers can pass a fresh one inline.
     */
    static List<Component> all(Container c, List<Component> list) {
        for (Component k : c.getComponents()) {
            list.add(k);
            if (k instanceof Container) all((Container) k, list);
        }
        return list;
    }

    /**
     * Returns the first AbstractButton in tree order whose text equals text exactly. When none
     * matches it throws AssertionError, so a missing control fails with a clear message.
     */
    static AbstractButton button(Container c, String text) {
        for (Component k : all(c, new ArrayList<Component>()))
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
        throw new AssertionError("no button " + text);
    }

    /** The field that follows a label on the form. */
    static Component field(Container c, String label) {
        // Only the direct children of c are searched, so a label and its field must be siblings
        // laid out one after the other. The loop stops one short of the end because a label in
        // last place has no following field.
        Component[] ks = c.getComponents();
        for (int i = 0; i < ks.length - 1; i++)
            if (ks[i] instanceof JLabel && label.equals(((JLabel) ks[i]).getText())) return ks[i + 1];
        throw new AssertionError("no field " + label);
    }

    /**
     * Runs r on the event dispatch thread and waits for it to finish. An AssertionError thrown
     * inside r comes back wrapped in an InvocationTargetException, which still fails the test.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test(timeout = 120000)
    public void generatesTransportThatCompilesAndInserts() throws Exception {
        // Fails at once with a readable message, instead of letting the frame construction throw
        // HeadlessException.
        assertFalse("SqlObjectGenerator needs a display: run under Xvfb with DISPLAY=:99", GraphicsEnvironment.isHeadless());
        Connection con = TransportHelperTest.connect("tr_gen");
        // The columns cover NUMERIC, VARCHAR NOT NULL, TIMESTAMP, SMALLINT, BYTEA and XML. The
        // checks below expect BigDecimal for id, Short for cantidad, byte[] for datos, Object for
        // notas, and a not-null flag on nombre.
        con.createStatement().execute("DROP SCHEMA IF EXISTS tr_gen CASCADE; CREATE SCHEMA tr_gen;"
            + "CREATE TABLE tr_gen.gen_item (id NUMERIC PRIMARY KEY, nombre VARCHAR(40) NOT NULL, alta TIMESTAMP, cantidad SMALLINT, datos BYTEA, notas XML)");
        final File root = Files.createTempDirectory("gen").toFile();
        // Both package folders are made up front, one for each of the two generation runs below.
        new File(root, "gen/pkg").mkdirs();
        new File(root, "gen/dot").mkdirs();

        // main is called on the event thread. The frame is then looked up among all frames by its
        // title, and only a showing frame counts.
        edt(() -> SqlObjectGenerator.main(new String[0]));
        JFrame frame = null;
        for (Frame f : Frame.getFrames()) if ("SQL Object Generator".equals(f.getTitle()) && f.isShowing()) frame = (JFrame) f;
        assertNotNull("the form is not shown", frame);
        // The frame's first content child is cast to SqlObjectGenerator, and its own content pane
        // holds the labels and fields that the helpers search.
        final Container form = ((SqlObjectGenerator) frame.getContentPane().getComponent(0)).getContentPane();
        // The try makes sure the frame is disposed even when a step on the form fails, so no
        // window outlives the test.
        try {
            edt(() -> {
                // The driver combo must already default to the PostgreSQL driver, because only the
                // user name is set before Connect.
                assertEquals("org.postgresql.Driver", ((JComboBox) field(form, "Driver")).getSelectedItem());
                ((JTextField) field(form, "User")).setText("postgres");
                button(form, "Connect").doClick();
                ((JTextField) field(form, "Filtro:")).setText("tr_gen.");
                button(form, "Filter").doClick();
                ((JComboBox) field(form, "Table")).setSelectedItem("tr_gen.gen_item");
                ((JTextField) field(form, "package")).setText("gen.pkg");
                // The later lookups expect uppercase names such as GEN_ITEMTransport and
                // setNOMBRE.
                button(form, "To upper").doClick();
            });
            // This runs after invokeAndWait returns, so the selection made on the event thread is
            // visible here. If setSelectedItem had found no matching entry, the combo would keep
            // another value and this check would fail.
            assertEquals("tr_gen.gen_item", ((JComboBox) field(form, "Table")).getSelectedItem());
            // A modal dialog's click does not return until the dialog closes. Under invokeAndWait
            // this thread would block for good, because only this thread closes the dialog.
            SwingUtilities.invokeLater(() -> button(form, "...").doClick());
            JFileChooser chooser = null;
            // Polls up to 100 times at 100 ms intervals, about ten seconds in all, scanning each
            // showing window for a JFileChooser.
            for (int i = 0; i < 100 && chooser == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                    for (Component k : all(w, new ArrayList<Component>()))
                        if (w.isShowing() && k instanceof JFileChooser) chooser = (JFileChooser) k;
            }
            assertNotNull("no folder chooser", chooser);
            final JFileChooser fc = chooser;
            // Selecting the temporary root and approving it closes the modal dialog, which lets
            // the queued click on the event thread finish.
            edt(() -> { fc.setSelectedFile(root); fc.approveSelection(); });
            edt(() -> {
                // Set Java File followed by Generate writes the first source under root, in the
                // folder for package gen.pkg.
                button(form, "Set Java File").doClick();
                button(form, "Generate").doClick();
                // An entry with an empty schema, as a driver without schemas lists it.
                ((JComboBox) field(form, "Table")).addItem(".gen_item");
                ((JComboBox) field(form, "Table")).setSelectedItem(".gen_item");
                ((JTextField) field(form, "package")).setText("gen.dot");
                button(form, "Set Java File").doClick();
                button(form, "Generate").doClick();
            });
        } finally {
            frame.dispose();
        }

        // Package gen.pkg maps to the gen/pkg folder under the chosen root.
        File java = new File(root, "gen/pkg/GEN_ITEMTransport.java");
        assertTrue(java.getPath(), java.isFile());
        File classes = new File(root, "classes");
        classes.mkdirs();
        // Compiles against the test's own class path so AbstractTransport and its helpers resolve.
        // run returns 0 on success.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp",
            System.getProperty("java.class.path"), "-d", classes.getPath(), java.getPath());
        // On failure the message is the generated source, which shows what did not compile.
        assertEquals(new String(Files.readAllBytes(java.toPath())), 0, rc);

        // The child loader asks the test's loader first, so AbstractTransport is one and the same
        // class on both sides and the casts below succeed.
        ClassLoader cl = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader());
        Class cls = cl.loadClass("gen.pkg.GEN_ITEMTransport");
        AbstractTransport t = (AbstractTransport) cls.getDeclaredConstructor().newInstance();
        // ID is the only key column. Index 1, NOMBRE, is flagged not null because of its NOT NULL
        // constraint.
        assertArrayEquals(new String[] { "ID" }, t.getPkNamesArray());
        assertTrue(t.getNotNulls().get(1));
        // Setters are reached by reflection because the class did not exist when the test was
        // compiled. The AsString variants parse text, and the timestamp text must come back
        // unchanged through getALTAAsString below.
        cls.getMethod("setIDAsString", String.class).invoke(t, "7");
        cls.getMethod("setNOMBRE", String.class).invoke(t, "tornillo");
        cls.getMethod("setALTAAsString", String.class).invoke(t, "01/05/2024 15:30:00.000");
        cls.getMethod("setCANTIDAD", Short.class).invoke(t, Short.valueOf((short) 3));
        cls.getMethod("setDATOS", byte[].class).invoke(t, new byte[] { 1, 2 });
        // A second connection to the same schema, so the unqualified table name in the query
        // resolves through currentSchema.
        Connection gen = TransportHelperTest.connect("tr_gen");
        assertEquals(1, TransportHelper.insert(t, gen));
        ResultSet rs = gen.createStatement().executeQuery("select * from gen_item");
        AbstractTransport l = (AbstractTransport) cls.getDeclaredConstructor().newInstance();
        TransportHelper.init(l, rs, true);
        // The NUMERIC id reloads at index 0 as a BigDecimal.
        assertEquals(new BigDecimal("7"), l.get(0));
        assertEquals("tornillo", cls.getMethod("getNOMBRE").invoke(l));
        assertEquals("01/05/2024 15:30:00.000", cls.getMethod("getALTAAsString").invoke(l));
        assertEquals(Short.valueOf((short) 3), cls.getMethod("getCANTIDAD").invoke(l));
        // The XML column gets no specific Java type, so its getter returns Object.
        assertEquals(Object.class, cls.getMethod("getNOTAS").getReturnType());
        // The second run used a table entry with an empty schema. Its source must still hold the
        // names quoted on their own, NOMBRE and GEN_ITEM, with no leading dot inside the quotes.
        String dot = new String(Files.readAllBytes(new File(root, "gen/dot/GEN_ITEMTransport.java").toPath()));
        assertTrue(dot, dot.contains("\"NOMBRE\"") && dot.contains("\"GEN_ITEM\""));
        gen.close();
        con.close();
    }
}
