/*
 * Keeps a tree of Nodo objects together with a TreeMap from each node's full path to that node. A
 * path is the node names from the root down, joined by pathSeparator. setRoot rebuilds that index
 * by walking the tree recursively. insertNoRepeat walks a path token by token, reusing nodes it
 * finds in the index and creating missing ones, each added both to its parent and to the index.
 * toString prints the tree with two spaces of indent per level.
 */
package mx.com.tornetro.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Herarquia implements Serializable
{
  TreeMap pathIndex; // "Security.a.b" --> Nodo 
  Nodo root;
  char pathSeparator='/';
  
  public Herarquia(Nodo root)
  {
    this(root,'/');
  }

  public Herarquia(Nodo root, char pathSeparator)
  {
    this.root=root;
    this.pathSeparator=pathSeparator;
    this.pathIndex=new TreeMap();
    setRoot(root);
  }
  
  public synchronized void setRoot(Nodo r)
  {
    // Clearing first means paths from a previous root no longer resolve.
    pathIndex.clear();
    root=r;
    pathIndex.put(root.getName(),root);
    buildIndex(root.getName(),root);
  }
  
  private void buildIndex(String prefix, Nodo n)
  {
    // "Security" plus '.' gives "Security.", so child "a" is indexed as "Security.a".
    prefix=prefix+this.pathSeparator; // "Security" + "." ->"Security."
    Iterator iter=n.getChildIterator();
    while(iter.hasNext())
    {
      Nodo child=(Nodo)iter.next();
      String newPrefix=prefix+child.getName();
      pathIndex.put(newPrefix,child);      
      buildIndex(newPrefix,child);
    }
  }
  
  public Nodo getNode(String path)
  {
    // Exact string lookup; returns null for any path not in the index.
    return (Nodo)pathIndex.get(path); // don'y notify nor propagate
  }
  
  public void insertNoRepeat(String dotPath)
  {
    // StringTokenizer skips empty tokens, so "Security..a" is read as Security, a.
    StringTokenizer st=new StringTokenizer(dotPath,""+pathSeparator);
    if(st.hasMoreTokens())
    {
      String token=st.nextToken();
      // The first token must be an indexed path, normally the root's name; otherwise the call
      // throws.
      Nodo parent=getNode(token);
      if(parent==null)
        throw new IllegalArgumentException("El dotPath que se mando a insertNoRepeat no inicia con el nodo adecuado");
      if(st.hasMoreTokens()) // duplicar xq no cambio con el primero
        insertNoRepeat(parent,token,st.nextToken(),st);
    }
  }

  private void insertNoRepeat(Nodo parent, String prefix, String name, StringTokenizer st)
  {
    String pathToElem=prefix+pathSeparator+name;
    // The index check keeps nodes from being created twice: after "Security.a.b.c1", inserting
    // "Security.a.b.c2" reuses a and b and only adds c2.
    Nodo child=getNode(pathToElem);
    if(child==null)
    {
      child=new Nodo(name); 
      parent.addChild(child);
      pathIndex.put(pathToElem,child);
    }  
    if(st.hasMoreTokens())
    {
      String token=st.nextToken();
      insertNoRepeat(child,pathToElem,token,st);
    }  
  }

  
  public String toString()
  {
    StringBuffer buf=new StringBuffer();
    buildString(buf, root, 0); 
    return buf.toString();
  }
  
  private void buildString(StringBuffer buf, Nodo n, int indent)
  {
    // Indent grows by two spaces per level of depth.
    for(int i=0;i<indent;i++)
      buf.append(' ');
    buf.append(n.getName());
    buf.append("\n");  
    Iterator iter=n.getChildIterator();
    while(iter.hasNext())
    {
      Nodo element=(Nodo)iter.next();
      buildString(buf,element,indent+2);
    }   
  }
  
  public static void main(String[] args)
  {
   Herarquia h=new Herarquia(new Nodo("Security"),'.');
   h.insertNoRepeat("Security.a.b.c1");
   h.insertNoRepeat("Security.a.b.c2");
   h.insertNoRepeat("Security.a.b.c3");
   h.insertNoRepeat("Security.a.x.q1");
   h.insertNoRepeat("Security.a.x.q2");
   h.insertNoRepeat("Security.a.y.t1");
   System.out.println(h);
  }
 
}
