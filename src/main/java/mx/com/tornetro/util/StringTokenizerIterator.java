/*
 * Adapts a StringTokenizer to Iterator, returning each token as a String and rejecting remove.
 */
package mx.com.tornetro.util;

import java.util.Iterator;
import java.util.StringTokenizer;

public class StringTokenizerIterator implements Iterator {

private StringTokenizer tokenizer;

  public StringTokenizerIterator(StringTokenizer tokenizer) {
    this.tokenizer = tokenizer;
  }

  public boolean hasNext() {
    return this.tokenizer.hasMoreTokens();
  }

  public Object next() {
    // Past the last token nextToken throws NoSuchElementException, as Iterator expects.
    return this.tokenizer.nextToken();
  }

  public void remove() {
    throw new UnsupportedOperationException("Method remove() not yet implemented.");
  }
}
