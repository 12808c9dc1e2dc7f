package fr.zentelor.imageio.dicom;

import java.io.Serializable;

/**
 * This class is the internal representation of the PersonName value representation.
 * A person name has up to five components: last name, first name,
 * middle name, prefix and suffix. It can have up to three
 * alphabetical groups (for example for Alphabetic, Ideographic and Phonetic encoding).
 * In each group, the components are separated by the caret (^) delimiter.
 * An instance of PersonName consists mainly of a table of pointers.
 * It is pointless to clone an instance of
 * PersonName instead of creating a new one and setting its alphabetical groups.
 */
public class PersonName implements Serializable
{
    /**
     * Holds at most three groups. Each group used by equals must have at least five entries.
     */
    final String[][] groups = new String[3][];
    private int nb_groups = 0;

    /**
     * Creates a PersonName with no components.
     */
    public PersonName()
    {
    }

    /**
     * Creates a PersonName with a single alphabetical group whose
     * first component (last name) is the given string.
     */
    public PersonName(String name)
    {
	// The slots are last, first, middle, prefix and suffix, matching the indices that toString
	// uses.
	groups[0] = new String[]{ name, null, null, null, null };
	nb_groups = 1;
    }

    /**
     * Creates a copy of another person name; the groups are copied, not shared.
     */
    public PersonName(PersonName other)
    {
	synchronized (other)
	{
	    for (int k = 0; k < other.nb_groups; k++)
	    {
		groups[k] = other.groups[k] == null ? null : other.groups[k].clone();
	    }
	    nb_groups = other.nb_groups;
	}
    }

    /**
     * Compares this object against another object.
     *
     * @param o The object to compare with this.
     * @return true if o is a person name with all components equal to those of this.
     */
    public boolean equals(Object o)
    {
	if (!(o instanceof PersonName))
	{
	    return false;
	}
	else
	{
	    PersonName pn = (PersonName) o;
	    if (nb_groups != pn.nb_groups)
	    {
		return false;
	    }
	    for (int k = 0; k < nb_groups; k++)
	    {
		for (int i = 0; i < 5; i++)
		{
		    String s = groups[k][i];
		    if (s == null)
		    {
			if (pn.groups[k][i] != null)
			{
			    return false;
			}
		    }
		    else
		    {
			// Components are compared ignoring case, and a null component equals only another
			// null.
			if (!s.equalsIgnoreCase(pn.groups[k][i]))
			{
			    return false;
			}
		    }
		}
	    }
	    return true;
	}
    }

    /**
     * Returns a hash code consistent with equals: components are hashed ignoring case.
     */
    public int hashCode()
    {
	int h = nb_groups;
	for (int k = 0; k < nb_groups; k++)
	{
	    String[] g = groups[k];
	    for (int i = 0; g != null && i < 5 && i < g.length; i++)
	    {
		String s = g[i];
		int c = 0;
		if (s != null)
		{
		    c = 1;
		    for (int j = 0; j < s.length(); j++)
		    {
			c = 31 * c + Character.toLowerCase(Character.toUpperCase(s.charAt(j)));
		    }
		}
		h = 31 * h + c;
	    }
	}
	return h;
    }

    /**
     * Returns a text representation of the Person Name with the last
     * name in upper case, followed by the other components
     * separated by spaces. Only the first alphabetical group is used.
     */
    public synchronized String toString()
    {
	if (nb_groups == 0)
	{
	    return "";
	}
        // Prints prefix, first, middle, the last name upper-cased, then ", suffix". For example,
        // {"Last","First",null,"Pre","Suf"} gives "Pre First LAST, Suf".
        String[] p = groups[0];
        StringBuffer sb = new StringBuffer();
        if (p != null)
        {
	    if (p[3] != null)
	    {
		sb.append(p[3]);
	    }
	    if (p[1] != null)
	    {
		if (sb.length() > 0)
		{
		    sb.append(' ');
		}
		sb.append(p[1]);
	    }
	    if (p[2] != null)
	    {
		if (sb.length() > 0)
		{
		    sb.append(' ');
		}
		sb.append(p[2]);
	    }
	    if (p[0] != null)
	    {
		if (sb.length() > 0)
		{
		    sb.append(' ');
		}
		sb.append(p[0].toUpperCase());
	    }
	    if (p[4] != null)
	    {
		if (sb.length() > 0)
		{
		    sb.append(", ");
		}
		sb.append(p[4]);
	    }
	}
	return new String(sb);
    }

    /**
     * Groups are joined with '='. Nothing is written when there are no groups.
     */
    synchronized void encode(StringBuffer sb)
    {
	if (nb_groups < 1)
	{
	    return;
	}
	sb.append(componentGroup(0));
	for (int k = 1; k < nb_groups; k++)
	{
	    sb.append('=');
	    sb.append(componentGroup(k));
	}
    }

    private synchronized StringBuffer componentGroup(int k)
    {
	StringBuffer sb = new StringBuffer();
	String[] p = groups[k];
	// Trailing null components are dropped, so no trailing carets appear. For example,
	// {"Last","First",null,null,null} gives "Last^First".
	int last = p.length - 1;
	while ((last >= 0) && (p[last] == null))
	{
	    last--;
	}
	for (int i = 0; i <= last; i++)
	{
	    if (i > 0)
	    {
		sb.append('^');
	    }
	    if (p[i] != null)
	    {
		sb.append(p[i]);
	    }
	}
	// Each group is cut to 64 characters.
	if (sb.length() > 64)
	{
	    sb.setLength(64);
	}
	return sb;
    }

    /**
     * Adds an alphabetical group.
     *
     * @param g The array of components
     */
    public void add(String[] g)
    {
	// There is no bounds check, so a fourth add throws ArrayIndexOutOfBoundsException.
	groups[nb_groups++] = g;
    }

    /**
     * Returns the specified alphabetical group.
     *
     * @param index The rank of the alphabetical group
     * @return the array of components.
     */
    public String[] get(int index)
    {
      return groups[index];
    }

    /**
     * Removes the specified alphabetical group.
     */
    public void remove(int index)
    {
	// An index at or beyond size is ignored. Later groups shift down by one.
	if (index < nb_groups)
	{
            groups[index] = null;
	    for (int k = index + 1; k < nb_groups; k++)
	    {
		groups[k - 1] = groups[k];
	    }
	    groups[--nb_groups] = null;
        }
    }

    /**
     * Returns the number of alphabetical groups.
     */
    public int size()
    {
	return nb_groups;
    }

    /**
     * Sets the specified alphabetical group.
     */
    public void set(int index, String[] g)
    {
        groups[index] = g;
    }
}
