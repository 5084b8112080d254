/*
 * Shows that an InheritableThreadLocal value set in main is seen by a thread created afterwards.
 * It then builds two Amigo beans, links one to the other, writes both to an XML file with
 * XMLEncoder and reads them back with XMLDecoder.
 */
package mx.com.tornetro.test;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ThreadLocalTest 
{
	/**
	 * An InheritableThreadLocal copies the parent's value into a new thread when that thread is
	 * constructed, not when it starts.
	 */
	static InheritableThreadLocal local = new InheritableThreadLocal();
	
	public static class Amigo
	{
		public String nombre;
		public String apellido;
		int edad;
		boolean sexo;
		Amigo mejorAmigo;
		/**
		 * Keys are subject names and values are boxed Float grades.
		 */
		Map notas = new HashMap();
		
		public String getApellido()
		{
			return apellido;
		}

		public int getEdad()
		{
			return edad;
		}

		public String getNombre()
		{
			return nombre;
		}

		public boolean isSexo()
		{
			return sexo;
		}

		public void setApellido(String string)
		{
			apellido = string;
		}

		public void setEdad(int i)
		{
			edad = i;
		}

		public void setNombre(String string)
		{
			nombre = string;
		}

		public void setSexo(boolean b)
		{
			sexo = b;
		}
		
		public void setNota(String name, float calif)
		{
			notas.put(name, new Float(calif));
		}
		
		/**
		 * A name with no stored grade makes get return null, and the unboxing call then throws
		 * NullPointerException.
		 */
		public float getNota(String name)
		{
			return ((Float)notas.get(name)).floatValue();
		}

		public Map getNotas() 
		{
			return notas;
		}

		public void setNotas(Map map) 
		{
			notas = map;
		}

		public Amigo getMejorAmigo() 
		{
			return mejorAmigo;
		}

		public void setMejorAmigo(Amigo amigo) 
		{
			mejorAmigo = amigo;
		}

	}
	
	public static void main (String[] args) throws Exception
	{
		local.set("Main Thread");
		// The thread is built after local.set, so it inherits "Main Thread" and prints the same
		// value as main.
		Thread t = new Thread () 
			{
				public void run()
				{
					System.out.println(local.get());
				}
			};
			
		System.out.println(local.get());
		t.start();
		
		Amigo a = new Amigo();
		a.setNombre("Carlos");
		a.setApellido("Ramirez");
		a.setEdad(12);
		a.setSexo(true);
		a.setNota("matematicas", 9.2f);
		a.setNota("geografia", 8.1f);
		
		Amigo b = new Amigo();
		b.setNombre("Lucia");
		b.setApellido("Ramirez");
		b.setEdad(38);
		b.setSexo(false);
		b.setNota("ejercisio", 9.3f);
		a.setMejorAmigo(b);
		
		XMLEncoder encoder = new XMLEncoder(new FileOutputStream("/home/usuario/temp/amigo.xml"));
		// Objects are read back in the order they were written, so x gets the copy of b and y gets
		// the copy of a.
		encoder.writeObject(b);
		encoder.writeObject(a);
		encoder.flush();
		encoder.close();
		
		
		XMLDecoder decoder = new XMLDecoder(new FileInputStream("/home/usuario/temp/amigo.xml"));
		
		Amigo x = (Amigo)decoder.readObject();
		Amigo y = (Amigo)decoder.readObject();
		
	}
}
