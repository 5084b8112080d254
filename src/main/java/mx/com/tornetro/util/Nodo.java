/*
 * Tree node with a name and an ordered child list. Sibling links make the children a doubly linked
 * chain. addChild sets the parent and links the new child after the previous last one.
 */
package mx.com.tornetro.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Nodo implements Serializable{
	String name;
	Map attribs;
	Nodo parent;
	List childs;
	Nodo nextSibling;
	Nodo prevSibling;
	
	public Nodo(String name){
		this.name = name;
		childs = new LinkedList();
	}
	
	public void addChild(Nodo child){
		// Taken before the add so it indexes the previous last child; it is -1 for the first
		// child, so no sibling links are made.
		int last = childs.size() -1;
		
		
		child.setParent(this);
		childs.add(child);
		if (last >=0 ){
			Nodo lastChild = (Nodo)childs.get(last);
			lastChild.setNextSibling(child);
			child.setPrevSibling(lastChild);
		};
		
	}
	
	public Iterator getChildIterator(){
		return childs.iterator();
	}
	
	
	public String getName() {
		return name;
	}

	public Nodo getNextSibling() {
		return nextSibling;
	}

	public Nodo getParent() {
		return parent;
	}

	public Nodo getPrevSibling() {
		return prevSibling;
	}

	public void setName(String string) {
		name = string;
	}

	public void setNextSibling(Nodo nodo) {
		nextSibling = nodo;
	}

	public void setParent(Nodo nodo) {
		parent = nodo;
	}

	public void setPrevSibling(Nodo nodo) {
		prevSibling = nodo;
	}


}
