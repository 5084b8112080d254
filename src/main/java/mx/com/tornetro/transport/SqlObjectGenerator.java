/*
 * Builds a Swing form that connects to a database through JDBC, lists its tables and views, and
 * turns one table's column and primary-key metadata into a Java source file. The driver and URL
 * choices come from a resource bundle, and saved defaults come from a properties file in the
 * user's home directory. Connect fills allTables, and Filter copies a prefix-matched subset into
 * tables, which backs the table combo. Set Java File derives packDir and javaFile from the
 * selected table, package and source root, and Generate builds an XML description of the table.
 * That XML is run through the transport.xsl stylesheet and, after a second pass that drops the
 * first line and decodes "&lt;", written to javaFile, so Set Java File must run before Generate.
 */
package mx.com.tornetro.transport;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class SqlObjectGenerator extends JApplet {

    /**
     * Keys starting with "DRV" name driver classes, and each is paired with the key "URL" plus the
     * same suffix.
     */
    private static final ResourceBundle res =
        ResourceBundle.getBundle(
            "mx.com.tornetro.transport.SqlObjectGeneratorRes");

    /**
     * Keys are java.sql.Types codes boxed as Integer, and values are the classes written to the
     * class.name element of the generated XML.
     */
    static HashMap sql2java = new HashMap();
    static {
        sql2java.put(new Integer(Types.CHAR), java.lang.String.class);
        sql2java.put(new Integer(Types.VARCHAR), java.lang.String.class);
        sql2java.put(
            new Integer(Types.LONGVARCHAR),
            java.lang.String.class);
            
        sql2java.put(new Integer(Types.NUMERIC), java.math.BigDecimal.class);
        sql2java.put(new Integer(Types.DECIMAL), java.math.BigDecimal.class);
        
        sql2java.put(new Integer(Types.BIT), java.lang.Boolean.class);
        sql2java.put(new Integer(Types.TINYINT), java.lang.Byte.class);
        sql2java.put(new Integer(Types.SMALLINT), java.lang.Short.class);
        sql2java.put(new Integer(Types.INTEGER), java.lang.Integer.class);
        sql2java.put(new Integer(Types.BIGINT), java.lang.Long.class);
        sql2java.put(new Integer(Types.REAL), java.lang.Float.class);
        // FLOAT maps to Double, the same class as DOUBLE, while REAL maps to Float.
        sql2java.put(new Integer(Types.FLOAT), java.lang.Double.class);
        sql2java.put(new Integer(Types.DOUBLE), java.lang.Double.class);
        
        sql2java.put(new Integer(Types.BINARY), byte[].class);
        sql2java.put(new Integer(Types.VARBINARY), byte[].class);
        sql2java.put(new Integer(Types.LONGVARBINARY), byte[].class);
        
        sql2java.put(new Integer(Types.DATE), java.sql.Date.class);
        sql2java.put(new Integer(Types.TIME), java.sql.Time.class);
        sql2java.put(new Integer(Types.TIMESTAMP), java.sql.Timestamp.class);
        
        sql2java.put(new Integer(Types.CLOB), java.sql.Clob.class);
        // BLOB yields byte[] like the binary types, whereas CLOB keeps java.sql.Clob.
        sql2java.put(new Integer(Types.BLOB), byte[].class);
        
        sql2java.put(new Integer(Types.OTHER), java.lang.Object.class);
    
    }
    
    /**
     * drivers and urls are parallel: the entry at index i of one pairs with index i of the other,
     * and DriverListener relies on this by copying the selected index.
     */
    private JComboBox cbDriver;
    private Vector drivers;
    private JComboBox cbUrl;
    private Vector urls;
    
    private JComboBox cbTable;
    /**
     * allTables holds every "schema.table" name from the last Connect, sorted; tables is the
     * filtered subset shown in cbTable and is refilled in place.
     */
    private Vector tables, allTables;
    
    private JButton bConnect;
    private JTextField tfUser;
    private JPasswordField pfPass;
    
	private JList lAttValue;
    /**
     * Each element is a "name=value" string whose '=' is never at position 0, which the Add button
     * enforces and ConnectListener relies on when splitting.
     */
    private DefaultListModel mAttValue;
    
    private JButton bAddAtt;
    private JButton bRemoveAtt;    

    private JTextField tfFilter;
    private JButton bFilter;    
    
    private JTextField tfPackage;
    private JTextField tfOutput;
    private JButton bOutput;
    private JTextField tfSourceRoot;
    private JButton bSource;
    /**
     * javaFile is set only by the Set Java File button and stays null until then; srcRoot comes
     * from the chooser or the saved defaults.
     */
    private File srcRoot, javaFile;
    private String tbl;
    /**
     * tbl and packDir are written by the Set Java File button and read by its setJavaFile helper.
     */
    private File packDir;
    private JCheckBox toUpper;
    private JCheckBox withSchema;
    
    private JButton bGenerate;

    /**
     * One GridBagConstraints is reused for every component, so each field it sets must be reset
     * before the next add. A label with gridwidth 1 followed by a component with REMAINDER forms
     * one row.
     */
    public void init() {
        try {
            getContentPane().setLayout(new java.awt.GridBagLayout());
            
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
            gbc.insets = new Insets(5, 3, 5, 5);
            
            drivers = new Vector();
            urls = new Vector();
            
            getContentPane().add(new JLabel("Driver"), gbc);
            
            // The TreeMap sorts the pairs by driver name, so the combo lists them alphabetically.
            // If two keys name the same driver, the URL read last wins.
            TreeMap drvURLMap = new TreeMap();
    		for (Enumeration e = res.getKeys(); e.hasMoreElements();) {
        		String key = (String) e.nextElement();
        		if (!key.startsWith("DRV")) {
        			continue;
    			}
    			String drvName = res.getString(key);
    			// For example, key "DRV1" takes its URL from "URL1". A missing URL key makes
    			// getString throw, and the outer catch then stops the rest of init.
    			String urlName = res.getString("URL" + key.substring(3));
    			drvURLMap.put(drvName, urlName);
    		}
    		// Both vectors are filled in the same loop so their indices stay aligned.
    		for (Iterator i = drvURLMap.keySet().iterator(); i.hasNext();) {
				String drv = (String)i.next();
				String url = (String)drvURLMap.get(drv);
				drivers.addElement(drv);
				urls.addElement(url);
    		}    		            
            
            cbDriver = new JComboBox(drivers);
            // Being editable lets a driver class outside the bundle be typed in.
            cbDriver.setEditable(true);
            cbDriver.addItemListener(new DriverListener());

            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST; 
			gbc.weightx = 1;
			gbc.gridwidth = gbc.REMAINDER;
            getContentPane().add(cbDriver, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("URL"), gbc);
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1.0;
			gbc.gridwidth = gbc.REMAINDER;
			
			cbUrl = new JComboBox(urls);
            cbUrl.setEditable(true);
            getContentPane().add(cbUrl, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("User"), gbc);
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1.0;
			gbc.gridwidth = gbc.REMAINDER;

            tfUser = new JTextField();
            getContentPane().add(tfUser, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("Password"), gbc);
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1.0;
			gbc.gridwidth = gbc.REMAINDER;

            pfPass = new JPasswordField();
            pfPass.setEchoChar('*');
            getContentPane().add(pfPass, gbc);
        
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 5;
            getContentPane().add(new JLabel());
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1;
			gbc.gridwidth = gbc.REMAINDER;
            mAttValue = new DefaultListModel();
            lAttValue = new JList(mAttValue);
            getContentPane().add(new JScrollPane(lAttValue, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);
            
			gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            bAddAtt = new JButton("Add");
            getContentPane().add(bAddAtt, gbc);
            
            gbc.anchor = gbc.WEST;
            gbc.gridwidth = gbc.REMAINDER;
            bRemoveAtt = new JButton("Remove");
            getContentPane().add(bRemoveAtt, gbc);
            
            // Prompts until the input is empty, cancelled, or holds an '=' after its first
            // character. Closing the error dialog instead of pressing Cancel asks again.
            bAddAtt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
		            String result = null;
					boolean again = true;
					do {
						String input = JOptionPane.showInputDialog("Connection Attribute?");
						result = input == null ? "" : input.trim();
						// For example, "=x" has '=' at index 0 and "abc" has none, so both are
						// rejected, while "" passes through and adds nothing.
						if (result.length() != 0 && result.indexOf('=')<=0) {
							int choice = JOptionPane.showConfirmDialog(null, "please type <attName>=<attValue>", "Error", JOptionPane.CANCEL_OPTION);
							if (choice == JOptionPane.CANCEL_OPTION) {
								result = "";
								again = false;
							}
						} else {
							again = false;
						}
					} while (again);
		            // After a Cancel, result is "", so this test adds nothing.
		            int pos = result.indexOf('=');
		            if (result.length() > 0 && pos > 0) {
		            	String attName = result.substring(0, pos);
		            	String attValue = result.substring(pos+1);
		            	// Both sides are trimmed, so " user = sa " is stored as "user=sa".
		            	mAttValue.addElement(attName.trim()+"="+attValue.trim());
		            	System.out.println(attName+"  =  "+attValue);
		            }
				}
			});
            
            bRemoveAtt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int[] selected = lAttValue.getSelectedIndices();
					System.out.println("selected.length="+selected.length);
					// Indices are removed from last to first so that each removal does not shift
					// the ones still to come; selected [1, 3] removes 3, then 1.
					for (int i = selected.length - 1; i >= 0; i--) {
					    System.out.println(selected[i]);
					    if (selected[i] >= 0) {
							mAttValue.remove(selected[i]);
					    }
					}					
				}
            });
            
            gbc.gridwidth = 1;
            gbc.fill = gbc.BOTH;
	        gbc.anchor = gbc.EAST;
	        getContentPane().add(new JLabel("Filtro:"));

            gbc.anchor = gbc.WEST;
            tfFilter = new JTextField(30);
            getContentPane().add(tfFilter, gbc);

            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.WEST;
            gbc.gridwidth = gbc.REMAINDER;
            bFilter = new JButton("Filter");
            getContentPane().add(bFilter, gbc);

            bFilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
		            // This filters the names kept from the last Connect without reconnecting. A
		            // new model is set so the combo shows the refilled vector.
		            copyAndFilterTables();
		            cbTable.setModel(new javax.swing.DefaultComboBoxModel(tables));
				}
            });
            
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.CENTER;
            bConnect = new JButton("Connect");
            // The wider insets apply only to the Connect button and are restored right after it.
            gbc.insets = new Insets(15, 3, 5, 15);

            getContentPane().add(bConnect, gbc);
            bConnect.addActionListener(new ConnectListener());
            gbc.insets = new Insets(5, 3, 5, 5);

            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("Table"), gbc);
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1;
			gbc.gridwidth = gbc.REMAINDER;

            tables = new Vector();
            allTables = new Vector();
            
            cbTable = new JComboBox(tables);
            cbTable.setSize(300, 15);
            getContentPane().add(cbTable, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("package"), gbc);
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1;
			gbc.gridwidth = gbc.REMAINDER;
			tfPackage = new JTextField();
            getContentPane().add(tfPackage, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
			gbc.gridwidth = 1;
            getContentPane().add(new JLabel("Source Root"), gbc);
            
            gbc.fill = gbc.BOTH;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 1;
			gbc.gridwidth = 2;
			tfSourceRoot = new JTextField();
            getContentPane().add(tfSourceRoot, gbc);
            
            bSource = new JButton("...");
            
            // The chooser opens at the current srcRoot. Only a chosen directory changes srcRoot;
            // text typed into tfSourceRoot is never read back.
            bSource.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JFileChooser chooser = null;
					if ( srcRoot != null ) {
						chooser = new JFileChooser(srcRoot);
					} else {
						chooser = new JFileChooser();
					}
					chooser.setDialogType(JFileChooser.SAVE_DIALOG);
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					chooser.showSaveDialog(SqlObjectGenerator.this);
					File selected = chooser.getSelectedFile();
					if ( selected != null ) {
						srcRoot = selected;
						tfSourceRoot.setText(srcRoot.getAbsolutePath());
					}
				}
            });
            
            gbc.fill = gbc.NONE;
            // RELATIVE makes the button next-to-last in its row, so the To upper checkbox closes
            // the row.
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            getContentPane().add(bSource, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            toUpper = new JCheckBox("To upper");
            getContentPane().add(toUpper, gbc);

            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.weightx = 0;
	        gbc.gridwidth = 1;
	        tfOutput = new JTextField();
	        final JButton bGuess = new JButton("Set Java File");
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.WEST;
            gbc.weightx = 0;
            gbc.gridwidth = 1;
            getContentPane().add(bGuess, gbc);

            bGuess.addActionListener(new ActionListener() {
	        	// The file name is the table name, uppercased when To upper is checked, plus
	        	// "Transport.java" inside packDir; table "emp" with To upper gives
	        	// EMPTransport.java.
	        	private void setJavaFile() {
		            String tableName = tbl; 
		            if ( toUpper.isSelected() ) {
		            	tableName = tableName.toUpperCase();
		            }
		            String javaPath = tableName + "Transport.java";
		            javaFile = new File(packDir, javaPath);
		            tfOutput.setText(javaFile.getAbsolutePath());
	 	        }

				public void actionPerformed(ActionEvent e) {
		            if ( cbTable.getSelectedItem() != null ) {
			            tbl = cbTable.getSelectedItem().toString().trim();
			            // This strips any schema prefix, so "HR.EMP" and ".EMP" both give "EMP".
			            tbl = tbl.substring(tbl.lastIndexOf('.')+1);
			            // A package "a.b" becomes the path a/b under srcRoot. With srcRoot null,
			            // File resolves it against the working directory.
			            String pack = tfPackage.getText().replace('.', File.separatorChar);
			            packDir = new File(srcRoot, pack);
			            // If the user declines to create the directory, javaFile keeps its
			            // previous value, which may be null or from another table.
			            if ( !packDir.exists() ) {
					        int choice = JOptionPane.showConfirmDialog(SqlObjectGenerator.this,
					            "El directorio " + packDir.getAbsolutePath() +
					            " no existe, \u00ef\u00bf\u00bdquiere crearlo?", "Path inexistente",
					            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
	
							if (choice == JOptionPane.YES_OPTION) {
			            		packDir.mkdirs();
				            	setJavaFile();
			            	}
			            } else {
			            	setJavaFile();
			            }
		            }
		        }
		            
            });
            // Generate writes to the javaFile field, so this text field only displays the path and
            // edits to it are not used.
            gbc.fill = gbc.BOTH;
            gbc.weightx = 2;
            getContentPane().add(tfOutput, gbc);
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.EAST;
            gbc.gridwidth = 1;
            // When checked, a non-empty schema is prefixed to the name attribute of the generated
            // XML.
            withSchema = new JCheckBox("with schema");
            getContentPane().add(withSchema, gbc);
            gbc.gridwidth = gbc.REMAINDER;
            
            gbc.fill = gbc.NONE;
            gbc.anchor = gbc.CENTER;
            bGenerate = new JButton("Generate");
            gbc.insets = new Insets(15, 3, 5, 15);

            getContentPane().add(bGenerate, gbc);
            bGenerate.addActionListener(new GenerateListener());
            
            // This runs last because it fills components that must already exist.
            initUserDefaults();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads ~/.transportGenerator/db.properties. A missing file or key leaves that field as it is,
     * and an IOException is ignored. The driver is set before the url, because selecting a listed
     * driver makes DriverListener overwrite the URL choice.
     */
    private void initUserDefaults() {
		File userHome = new File(System.getProperty("user.home"));
		File dir = new File(userHome, ".transportGenerator");
		File props = new File(dir, "db.properties");
		if ( props.exists()) {
			try {
			    InputStream is = new FileInputStream(props);
			    Properties defaults = new Properties();
			    defaults.load(is);
				String property;
				
				if ( (property = defaults.getProperty("driver") ) != null ) {
					cbDriver.setSelectedItem(property);
				}
				if ( (property = defaults.getProperty("url") ) != null ) {
					cbUrl.setSelectedItem(property);
				}
				if ( (property = defaults.getProperty("user") ) != null ) {
					tfUser.setText(property);
				}
				if ( (property = defaults.getProperty("pass") ) != null ) {
					pfPass.setText(property);
				}
				if ( (property = defaults.getProperty("package") ) != null ) {
					tfPackage.setText(property);
				}
				if ( (property = defaults.getProperty("srcRoot") ) != null ) {
					srcRoot = new File(property);
					tfSourceRoot.setText(srcRoot.getAbsolutePath());
				}
			} catch ( IOException e ) {
			}
		} 
    }

    public void start() {
    }
    
    public void stop() {
    }
    

    /**
     * Drops everything up to the first newline and turns each "&lt;" back into '<'.
     */
    class SecondPassOutputStream extends OutputStream {
    
    	/**
    	 * Every decoded byte goes to this wrapped stream, which close() also closes.
    	 */
    	OutputStream out;
    	
    	/**
    	 * Together heldAmp, heldL and heldT record how much of "&lt" has been held back; a ';'
    	 * completing it emits '<', and any other byte first writes back the held characters and
    	 * then itself, so "&amp" comes out unchanged.
    	 */
    	boolean heldAmp, heldL, heldT;
		/**
		 * primera stays true until the first newline has been seen in write(byte[]).
		 */
		public SecondPassOutputStream(OutputStream out) {
			primera = true;
    		this.out = out;
		}
    	
		boolean primera;
    	/**
    	 * Decodes "&lt;" byte by byte using the held flags described above.
    	 */
    	public void write(int b) throws IOException {
    		if ( b == '&' ) {
    			// Each '&' starts a new candidate, so an earlier held '&' is written out first;
    			// "&&lt;" yields "&<".
    			if ( heldAmp ) {
    				out.write('&');
    			} 
    			heldAmp = true;
    			heldL = false;
    			heldT = false;
    		} else if ( b == 'l' && heldAmp ) {
    			heldL = true;
    		} else if ( b == 't' && heldAmp && heldL ) {
    			heldT = true;
    		} else if ( b == ';' && heldAmp && heldL && heldT ) {
    			out.write('<');
    			heldT = false;
    			heldL = false;
    			heldAmp = false;
    		} else {
    			// Held characters are written back in their original order before the current
    			// byte.
    			if ( heldAmp ) {
    				out.write('&');
    			}
    			if ( heldL ) {
    				out.write('l');
    			}
    			if ( heldT ) {
    				out.write('t');
    			}
    			heldT = false;
    			heldL = false;
    			heldAmp = false;
    			out.write(b);
    		}
    	}
    	
    	/**
    	 * The first-line drop happens only here: bytes up to and including the first '\n' (10) of
    	 * the first array are discarded, and if that array holds no newline it is dropped whole
    	 * and the next array is tried again. Everything after goes through write(int), so "&lt;"
    	 * decoding still applies, e.g. "head\nif (a &lt; b)" yields "if (a < b)".
    	 */
    	public void write(byte[] arr) throws IOException {
    		if (primera) {
    			for(int i=0; i<arr.length; i++) {
    				if (arr[i]==10) {
    					primera = false;
						for(int j=i+1; j<arr.length; j++) {
							write(arr[ j ]);
						}
						return;
    				}
    			}
    		} else {
				// Once the first line is gone, every byte goes through write(int) for decoding.
				for(int k=0; k<arr.length; k++) {
					write(arr[ k ]);
				}
    		}
    	}
    	
    	public void close() throws IOException {
    		out.close();
    	}
    }
    
    /**
     * Handles the Generate button: it reads table metadata, writes it as XML, and passes that XML
     * to transform.
     */
    class GenerateListener implements ActionListener {
	    
	    /**
	     * Applies transport.xsl to the table description and writes the
	     * resulting transport java file.
	     */
	    public void transform(String fileName, char[] xml) {
	        
	        try {
	            Reader reader = new CharArrayReader(xml);

				// The stylesheet name is relative, so it resolves in this class's package on the
				// classpath.
				InputStream xslInputStream = getClass().getResourceAsStream("transport.xsl");
	            // The result stays in memory until the transform succeeds, so a stylesheet error
	            // leaves javaFile untouched.
	            ByteArrayOutputStream output = new ByteArrayOutputStream();
	             
	            javax.xml.transform.Source xslSource = new javax.xml.transform.stream.StreamSource(xslInputStream);
	            javax.xml.transform.Transformer transformer =
	                javax.xml.transform.TransformerFactory.newInstance().newTransformer(xslSource);
	            
	            javax.xml.transform.Source xmlSource = new javax.xml.transform.stream.StreamSource(reader);
	            javax.xml.transform.Result result = new javax.xml.transform.stream.StreamResult(output);
	            transformer.transform(xmlSource, result);
	            
	            output.flush();
	            output.close();
	            
	            // output the converted document
	            OutputStream out = new SecondPassOutputStream(new FileOutputStream(javaFile));
	            out.write(output.toByteArray());
	            out.close();
	        } catch ( Exception ex ) {
        		ex.printStackTrace();
	        }
	    }

		/**
		 * This connects with user and password only; the attribute list is applied only by
		 * ConnectListener.
		 */
		public void actionPerformed(ActionEvent e) {
			Connection con = null;
			try {
 				String pass = new String(pfPass.getPassword());

				Class.forName(cbDriver.getSelectedItem().toString());
				con = DriverManager.getConnection((String)cbUrl.getSelectedItem(), tfUser.getText(), pass);
            
                DatabaseMetaData dbm = con.getMetaData();
                
                String tblName = cbTable.getSelectedItem().toString();
                String schema = null;

                // A name starting with '.' comes from an empty or null schema. Otherwise the text
                // before the first '.' is the schema and the next token the table, e.g. "HR.EMP"
                // gives schema "HR" and table "EMP".
                if ( tblName.startsWith(".") ) {
                    schema = "";
                    tblName = tblName.substring(1);
                } else {
	                StringTokenizer st = new StringTokenizer(tblName, ".");
					schema = st.nextToken();
					tblName = st.nextToken();
				}

                // Column 4 of the primary-key result is COLUMN_NAME. Names are uppercased under To
                // upper so the later pk.contains check compares like with like.
                ResultSet rs = dbm.getPrimaryKeys(null, schema, tblName);
                HashSet pk = new HashSet();
                while(rs.next()) {
                    String pkCol = rs.getString(4).trim();
                    pk.add(toUpper.isSelected() ? pkCol.toUpperCase() : pkCol);
                }
                rs.close();
                    

                // In the JDBC column result, 4 is COLUMN_NAME, 5 DATA_TYPE, 6 TYPE_NAME, 7
                // COLUMN_SIZE, 11 NULLABLE and 17 the 1-based ORDINAL_POSITION.
                rs = dbm.getColumns(null, schema, tblName, "%");

                CharArrayWriter bufWriter;
                PrintWriter out;
                bufWriter = new CharArrayWriter();

                // Uppercasing waits until after both metadata queries, which need the name as the
                // database reports it.
                if ( toUpper.isSelected() ) {
                	tblName = tblName.toUpperCase();
                }
                out = new PrintWriter(bufWriter);
                // For example, with schema "HR", table "emp", and both boxes checked, the name is
                // "HR.EMP"; the schema itself is never uppercased.
                out.println("<table name=\"" + (withSchema.isSelected() && schema.length()>0 ? schema + "." : "") + tblName + "\" package=\"" + tfPackage.getText() + "\">");
	            // Key columns are numbered 1, 2 and so on in the order the column result returns
	            // them.
	            int pkCount = 0;
	            while(rs.next()) {
                    out.println();
                    out.println("  <column>");
                    // Subtracting 1 turns ORDINAL_POSITION into a 0-based index, so the first
                    // column gets 0.
                    out.println("    <index>" + (rs.getInt(17)-1)+ "</index>");
                    String colName = rs.getString(4).trim();
                    if ( toUpper.isSelected() ) {
                       colName = colName.toUpperCase();
                    }
                    out.println("    <name>" + colName + "</name>");
                    rs.getString(6);
                    out.println("    <type.name>"+ rs.getString(6) +"</type.name>");
                    // DATA_TYPE (column 5) is the java.sql.Types code; a code not listed in
                    // sql2java maps to Object, as OTHER does.
                    Class cls = (Class)sql2java.getOrDefault(new Integer(rs.getInt(5)), java.lang.Object.class);
                    String className = cls.getName();
                    // byte[].class.getName() returns "[B", so the source-style spelling is written
                    // instead.
                    if (cls == byte[].class) {
                    	className = "byte[]"; 
                    }
                    out.println("    <class.name>"+ className+"</class.name>");
                    out.println("    <display.size>" + rs.getInt(7) + "</display.size>");
                    out.println("    <nullable>" + rs.getInt(11) + "</nullable>");
                    boolean isPK = pk.contains(colName); 
                    out.println("    <primary>" + isPK + "</primary>");
                    if ( isPK ) {
	                    out.println("    <pk.count>" + (++pkCount) + "</pk.count>");
                    }
                    out.println("  </column>");
	            }
	            rs.close();
	            out.println("</table>");
	            out.close();
                System.out.println(bufWriter.toString());
                // The XML is complete only once out is closed. transform writes to javaFile and
                // does not use tblName.
                transform(tblName, bufWriter.toCharArray());

			} catch ( Exception ex ) {
			    ex.printStackTrace();
            } finally {
                // The connection is closed whether the generation succeeded or not.
                try {
	                if ( con != null ) {
						con.close();
	                }
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }
            }        
	    }
    }

    /**
     * Handles Connect: it lists every table and view visible through the connection and refreshes
     * the combo.
     */
    class ConnectListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Connection con = null;
			
			// Clearing before the try leaves the list empty if connecting fails. allTables still
			// holds the previous results, so Filter would bring them back.
			tables.clear();
			
			try {
 				String pass = new String(pfPass.getPassword());

				Class.forName(cbDriver.getSelectedItem().toString());
				Properties prop = new Properties();
				prop.setProperty("user", tfUser.getText());
				prop.setProperty("password", pass);
				// Each entry splits at its first '=', so "a=b=c" sets a to "b=c". Entries come
				// after user and password, so an entry named user overrides the text field.
				for(Enumeration attEnum = mAttValue.elements(); attEnum.hasMoreElements();) {
	            	String attribute = attEnum.nextElement().toString();
	            	int pos = attribute.indexOf('=');
	            	String attName = attribute.substring(0, pos);
	            	String attValue = attribute.substring(pos+1);
	            	prop.setProperty(attName, attValue);
				}
				// A copy without the password is printed.
				Properties shown = (Properties) prop.clone();
				shown.remove("password");
				System.out.println(shown);
				con = DriverManager.getConnection((String)cbUrl.getSelectedItem(), prop);
				
                DatabaseMetaData meta = con.getMetaData();
                String[] tipos = { "TABLE", "VIEW" };
                // Tables and views are read from the connection's current catalog across all
                // schemas.
                ResultSet rsm = meta.getTables(con.getCatalog(), "%", "%", tipos);                

                tables.clear();
                allTables.clear();
                while(rsm.next()) {
                    // Entries read "schema.table"; a null schema gives ".table", as an empty one does.
                    allTables.addElement((rsm.getString(2) == null ? "" : rsm.getString(2)) + "." + rsm.getString(3));
                }
                // Sorting the "schema.table" strings groups the tables by schema.
                Collections.sort(allTables);
				copyAndFilterTables();
			} catch ( Exception ex ) {
			    ex.printStackTrace();
            } finally {
                try {
	                if ( con != null ) {
						con.close();
	                }
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }
                // The model is reset in finally, so the combo reflects the outcome of both success
                // and failure.
                cbTable.setModel(new javax.swing.DefaultComboBoxModel(tables));
            }        
		}
    }
    
    /**
     * Keeps the names from allTables that start with the trimmed filter text, or all of them when
     * it is empty. The match is case-sensitive; "HR." selects schema HR, and ".E" selects tables
     * without a schema whose names start with E.
     */
    private void copyAndFilterTables() {
        String filter = tfFilter.getText().trim();
		tables.clear();
        for (Iterator i = allTables.iterator(); i.hasNext();) {
            String table = i.next().toString();
            if ( filter.length() == 0 || table.startsWith(filter)) {
            	tables.add(table);
            }
		}
    }


    /**
     * Selecting a driver selects the URL at the same index in the parallel list.
     */
    class DriverListener implements ItemListener {
            
        public void itemStateChanged(ItemEvent e) {
            if ( e.getStateChange() == ItemEvent.SELECTED ) {    
                cbUrl.setSelectedIndex(cbDriver.getSelectedIndex());
            }
        }
    
    }
    
    /**
     * Runs the form in a JFrame; init is called here directly, and closing the window ends the
     * JVM.
     */
    public static void main(String args[]) {
        try {
            SqlObjectGenerator sqlObjectGenerator = new SqlObjectGenerator();
            sqlObjectGenerator.init(); 
            JFrame frame = new JFrame("SQL Object Generator");
            frame.getContentPane().add(sqlObjectGenerator);
            frame.pack();
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
