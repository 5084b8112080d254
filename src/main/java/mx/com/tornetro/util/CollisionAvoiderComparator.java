/*
 * Orders Comparable objects but never returns 0. Ties and nulls are pushed to one fixed side, so a
 * sorted set or map using it keeps equal elements as separate entries instead of merging them.
 */
package mx.com.tornetro.util;

import java.io.Serializable;
import java.util.Comparator;

public final class CollisionAvoiderComparator
    implements Comparator, Serializable
{

    /**
     * Returned on a tie and when the first argument is null; the checking constructor accepts only
     * -1 or 1.
     */
    private int side;
    public static final int LEFT_AVOID = -1;
    public static final int RIGHT_AVOID = 1;

    public CollisionAvoiderComparator()
    {
        side = LEFT_AVOID;
    }

    public CollisionAvoiderComparator(int side)
    {
        if(side != LEFT_AVOID && side != RIGHT_AVOID)
        {
            throw new IllegalArgumentException("side is not a legal value. Choose from LEFT_AVOID or RIGHT_AVOID.");
        } else
        {
            this.side = side;
            return;
        }
    }

    /**
     * With LEFT_AVOID, compare("a","a") returns -1, compare(null,"a") returns -1 and
     * compare("a",null) returns 1, so nulls sort first; RIGHT_AVOID reverses each sign. Arguments
     * that are not Comparable throw ClassCastException at the casts.
     */
    public int compare(Object o1, Object o2)
    {
        if(o1 == null)
            return side;
        if(o2 == null)
            return -1 * side;
        Comparable first = (Comparable)o1;
        Comparable second = (Comparable)o2;
        int res = first.compareTo(second);
        if(res != 0)
            return res;
        else
            return side;
    }

    public boolean equals(Object obj)
    {
        return getClass().isInstance(obj);
    }

    public int hashCode()
    {
        return side;
    }
}
