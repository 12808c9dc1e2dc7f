/*
 * Parses and builds DICOM upper-layer protocol data units. create takes a received PDU body (the
 * bytes after the 6-byte PDU header, with blen its length) and, by type code, hands it to a
 * subclass constructor that checks and decodes it. Each subclass's send writes the full PDU,
 * header included, to a stream. Association request and accept PDUs are built from nested Item
 * buffers, each of which fills in its own length field when it is written.
 */
package fr.zentelor.imageio.dicom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

abstract class PDU
{
    final static byte ASSOCIATE_RQ = 1;
    final static byte ASSOCIATE_AC = 2;
    final static byte ASSOCIATE_RJ = 3;
    final static byte DATA_TF = 4;
    final static byte RELEASE_RQ = 5;
    final static byte RELEASE_RP = 6;
    final static byte ABORT = 7;
    
    final byte type;
  
    /**
     * Reads a big-endian 16-bit value; masking with 0xFF drops sign extension, so bytes 0x01,0xF4
     * give 500.
     */
    final static int readUnsignedShort(byte b[], int offset)
    {
      return ((b[offset] & 0xFF) << 8) + (b[offset + 1] & 0xFF);
    }

    /**
     * Long masks keep a leading byte of 0x80 or more positive, giving values up to 4294967295
     * instead of a negative int.
     */
    final static long readUnsignedInt(byte b[], int offset)
    {
      return ((b[offset] & 0xFFL) << 24) +
             ((b[offset + 1] & 0xFFL) << 16) +
             ((b[offset + 2] & 0xFFL) << 8) +
             (b[offset + 3] & 0xFFL);
    }

    final static PDU create(byte type, byte[] b, int blen)
	   throws DicomException
    {
        switch (type)
	{
	    // Unknown type codes yield null rather than an exception, so callers must check the
	    // result.
	    default:
		return null;
	    case ASSOCIATE_RQ:
	    case ASSOCIATE_AC:
		return new AssociateRqAc(type, b, blen);
	    case ASSOCIATE_RJ:
	    case RELEASE_RQ:
	    case RELEASE_RP:
	    case ABORT:
		return new AssociateRjReleaseRqReleaseRpAbort(type, b, blen);
	    case DATA_TF:
	        return new DataTf(b, blen);
	}
    }
  
    PDU(byte type)
    {
        this.type = type;
    }

    abstract void send(OutputStream os)
	   throws IOException;

    /**
     * Growable buffer for one item: a type byte, a reserved zero byte, a placeholder length (2
     * bytes, or 4 when large), then the value bytes appended by the add methods.
     */
    static final class Item extends ByteArrayOutputStream
    {
        private boolean large;
	
	Item(int type)
	{
	    this(type, false);
	}

	void addByte(int b)
	{
	    write(b);
	}

	void addShort(int s)
	{
	    write((s >> 8) & 0xFF);
	    write(s & 0xFF);
	}

	void addInt(int i)
	{
	    write((i >> 24) & 0xFF);
	    write((i >> 16) & 0xFF);
	    write((i >> 8) & 0xFF);
	    write(i & 0xFF);
	}

	/**
	 * Each char is written as one byte (its low 8 bits), so only single-byte text such as ASCII
	 * UIDs survives intact.
	 */
	void add(String s)
	{
	    for (int i = 0; i < s.length(); i++)
	    {
		write(s.charAt(i));
	    }
	}

	/**
	 * AE titles take exactly 16 bytes: shorter strings are padded with spaces and longer ones are
	 * cut, so "SCU" becomes "SCU" plus 13 spaces.
	 */
	void addAE(String s)
	{
	    if (s.length() <= 16)
	    {
		for (int i = 0; i < s.length(); i++)
		{
		    write(s.charAt(i));
		}
		for (int i = s.length(); i < 16; i++)
		{
		    write(' ');
		}
	    }
	    else
	    {
		for (int i = 0; i < 16; i++)
		{
		    write(s.charAt(i));
		}
	    }
	}

	/**
	 * The child's writeTo seals its length first, so a child must be complete before it is added,
	 * and bytes added to it later are not copied. The IOException cannot occur when writing into a
	 * ByteArrayOutputStream and is ignored.
	 */
	void add(Item i)
	{
	    try
	    { i.writeTo(this); } catch (IOException e) {}
	}
	
	Item(int type, boolean large)
	{
	    super(32);
	    this.large = large;
	    write(type);
	    write(0);
	    if (large)
	    {
		addInt(0);
	    }
	    else
	    {
		addShort(0);
	    }
	}

	/**
	 * Stores the value length, count minus the header size, big-endian in the placeholder; for a
	 * short item holding "abc", count is 7 and the length field becomes 3.
	 */
	private void seal()
	{
	    if (large)
	    {
		int x = count - 6;
		buf[2] = (byte) (x >> 24);
		buf[3] = (byte) (x >> 16);
		buf[4] = (byte) (x >> 8);
		buf[5] = (byte) x;
	    }
	    else
	    {
		buf[2] = (byte) ((count - 4) >> 8);
		buf[3] = (byte) (count - 4);
	    }
	}
  
	public void writeTo(OutputStream os)
	    throws IOException
	{
	    seal();
	    super.writeTo(os);
	}
    }

    /**
     * Fixed-size PDUs whose body is a reserved byte followed by result, source and reason bytes.
     */
    static class AssociateRjReleaseRqReleaseRpAbort extends PDU
    {
	final byte result;
	final byte source;
	final byte reason;

	AssociateRjReleaseRqReleaseRpAbort(byte type, int result, int source, int reason)
	{
	    super(type);
	    this.result = (byte) result;
	    this.source = (byte) source;
	    this.reason = (byte) reason;
	}
	AssociateRjReleaseRqReleaseRpAbort(byte type, byte[] b, int blen)
	     throws DicomException
	{
	    super(type);
	    // The body must be exactly 4 bytes; b[0] is the reserved byte and is skipped.
	    if (blen != 4)
	    {
		throw new DicomException("ProtocoleViolation",
				         "PDU length is incorrect");
	    }
	    result = b[1];
	    source = b[2];
	    reason = b[3];
	}

	/**
	 * A reserved byte, then a 4-byte big-endian body length of 4, then the body's leading reserved
	 * byte; send writes 10 bytes in all.
	 */
	private static byte[] head = new byte[]{ 0, 0, 0, 0, 4, 0 };
	
	void send(OutputStream os)
	    throws IOException
	{
            os.write(type);
            os.write(head);
            os.write(result);
            os.write(source);
            os.write(reason);
	}
    }

    static class AssociateRqAc extends PDU
    {
	final AbstractSyntax[] syntaxes;
	/**
	 * Taken from the user-information max-length sub-item, or 0 if none was received.
	 */
	final long maxLength;
	final String calledAE;
	final String callingAE;

	AssociateRqAc(byte type, String calledAE, String callingAE,
		     AbstractSyntax[] syntaxes, long maxLength)
        {
    	   super(type);
           this.calledAE = calledAE;
           this.callingAE = callingAE;
           this.syntaxes = syntaxes;
           this.maxLength = maxLength;
        }

        AssociateRqAc(byte type, byte[] b, int blen)
	    throws DicomException
	{
	    super(type);
	    // The fixed part (protocol version, reserved, two 16-byte AE titles, 32 reserved bytes)
	    // spans 68 bytes, so variable items start at offset 68.
	    checkLength(0, 68, blen);
	    if ((readUnsignedShort(b, 0) & 0x0001) != 1)
	    {
		throw new DicomException("Unsupported",
				         "Dicom protocol version");
	    }
	    calledAE = new String(b, 4, 16).trim();
	    callingAE = new String(b, 20, 16).trim();

	    String abstract_syntax;
	    int len, item_len, item_type, pres_context_id, reason;
	    long maxLength = 0;
	    byte class_uid_type;
	    Integer role;
	    ArrayList abstractSyntaxes = new ArrayList();
	    HashMap roles = new HashMap();
	    int i = 68;

	    //look in all items
	    while (i < blen)
	    {
		// Every item starts with a type byte, a reserved byte and a 2-byte length, so these 4
		// bytes must be present before they are read.
		checkLength(i, 4, blen);
		item_type = b[i] & 0xFF;
		switch (item_type)
		{
		case 0x10:      //application context
		    item_len = readUnsignedShort(b, i+2);
		    checkLength(i + 4, item_len, blen);
		    if (!(new String(b, i + 4, item_len)
			  .equals("1.2.840.10008.3.1.1.1")))
		    {
			throw new DicomException
			    ("ProtocoleViolation", "Application context " +
			     "item value in A-ASSOCIATE-RQ/AC PDU is not " +
			     "Dicom Application Context");
		    }
		    i += 4 + item_len;
		    break;
		case 0x20:      //presentation context (request)
		case 0x21:      //presentation context (accept)
		    item_len = readUnsignedShort(b, i+2);
		    checkLength(i + 4, item_len, blen);
		    // The context ID, reserved, result and reserved bytes must fit inside the item.
		    checkLength(i + 4, 4, i + 4 + item_len);
		    pres_context_id = b[i+4] & 0xFF;
		    if ((pres_context_id < 1) ||
			((pres_context_id & 0x01) != 1))
		    {
			throw new DicomException
			    ("ProtocoleViolation", "Presentation context ID in " +
			     "A-ASSOCIATE-RQ/AC PDU is not odd and positive (" +
			     pres_context_id + ")");
		    }
		    reason = b[i+6] & 0xFF;
		    len = item_len - 4;
		    // Sub-items start after the 4 fixed bytes; len counts the remaining sub-item bytes
		    // down to zero.
		    int j = i+8;
		    abstract_syntax = null;
		    ArrayList tsl = new ArrayList();

		    while (len > 0)
		    {
			checkLength(j, 4, blen);
			class_uid_type = (byte) (b[j] & 0xFF);
			item_len = readUnsignedShort(b, j+2);
			checkLength(j + 4, item_len, blen);
			String s = new String(b, j+4, item_len);
			len -= 4 + item_len;
			j += 4 + item_len;

			switch (class_uid_type)
			{
			case 0x30:		//abstract syntax
			    abstract_syntax = s;
			    break;
			case 0x40:		//transfer syntax
			    // Transfer syntaxes are kept for every request item, but for an accept item only
			    // when the result byte is 0.
			    if ((item_type == 0x20) || (reason == 0))
			    {
				tsl.add(s);
			    }
			    break;
			}
		    }
		    AbstractSyntax as = new AbstractSyntax(pres_context_id,
							   abstract_syntax,
							   tsl);
		    // Result values out of range are replaced by 2 so they can index REASONS.
		    as.reason = (reason >= 0) &&
			(reason < AbstractSyntax.REASONS.length) ?
			reason : 2;
		    abstractSyntaxes.add(as);
		    i = j;
		    break;

		case 0x50:		//user information
		    item_len = readUnsignedShort(b, i+2);
		    checkLength(i + 4, item_len, blen);
		    j = i+4;
          	    len = item_len;
		    while (len > 0)
		    {
			checkLength(j, 4, blen);
			class_uid_type = (byte) (b[j] & 0xFF);
			item_len = readUnsignedShort(b, j+2);
			checkLength(j + 4, item_len, blen);
			len -= 4 + item_len;
			if ((class_uid_type == (byte) 0x51) &&
			    (item_len == 4))    //max length
			{
			    maxLength = readUnsignedInt(b, j+4);
			}
			else if (class_uid_type == (byte) 0x54)
			{
			    // Role selection sub-item: a 2-byte UID length, the UID, then an SCU byte and an
			    // SCP byte; the checks keep all of these within the sub-item.
			    checkLength(j + 4, 2, j + 4 + item_len);
			    int txl = readUnsignedShort(b, j+4);
			    checkLength(j + 6, txl + 2, j + 4 + item_len);
			    String s = new String(b, j+6, txl);
			    byte scu = b[j+6+txl];
			    byte serv = b[j+7+txl];
			    // Role codes: 3 for both roles, 1 for SCU only, 2 for SCP only, 0 for neither;
			    // SCU=1 with SCP=0 gives 1.
			    if ((scu == 0x01) && (serv == 0x01))
			    {
				role = new Integer(3);
			    }
			    else if (scu == 0x01)
			    {
				role = new Integer(1);
			    }
			    else if (serv == 0x01)
			    {
				role = new Integer(2);
			    }
			    else
			    {
				role = new Integer(0);
			    }
			    roles.put(s, role);
			}
			j += 4 + item_len;
		    }
		    i = j;
		    break;

		default:
		    throw new DicomException("ProtocoleViolation",
					     "Unknown item " + item_type +
					     " in A-ASSOCIATE-RQ/AC PDU");
		}
	    }

	    syntaxes = new AbstractSyntax[abstractSyntaxes.size()];
	    abstractSyntaxes.toArray(syntaxes);
	    // Roles are applied after all items are parsed, so a role sub-item matches presentation
	    // contexts wherever they appear; matching is by abstract syntax UID.
	    if (roles.size() > 0)
	    {
		for (int j = 0; j < syntaxes.length; j++)
		{
		    Object r = roles.get(syntaxes[j].name);
		    if (r != null)
		    {
			syntaxes[j].role = ((Integer) r).intValue();
		    }
		}
	    }
	    this.maxLength = maxLength;
	}

	/**
	 * Rejects a field of length bytes at offset unless it ends at or before end; comparing offset
	 * with end - length avoids int overflow in offset + length. With offset 70, length 10 and end
	 * 76, the check fails because 70 > 66.
	 */
	private static void checkLength(int offset, int length, int end)
	    throws DicomException
	{
	    if ((length < 0) || (offset > end - length))
	    {
		throw new DicomException("ProtocoleViolation", "Item length " +
					 "in A-ASSOCIATE-RQ/AC PDU is incorrect");
	    }
	}

	void send(OutputStream os)
	    throws IOException
	{
	    Item pdu, item;

	    // A large item gives the PDU its 6-byte header with a 4-byte length, which the final
	    // writeTo seals.
	    pdu = new Item(type, true);
	    pdu.addShort(0x0001);		//protocol version
	    pdu.addShort(0);			//reserved
	    pdu.addAE(calledAE);
	    pdu.addAE(callingAE);
	    for (int i = 0; i < 32; i++)	//reserved
	    {
		pdu.addByte(0);
	    }
	    item = new Item(0x10);		//application context
	    item.add("1.2.840.10008.3.1.1.1");
	    pdu.add(item);

	    for (int i = 0; i < syntaxes.length; i++)
	    {
	        // Request items list the abstract syntax and every proposed transfer syntax; accept
	        // items carry one transfer syntax, either the selected one or an empty string.
	        item = new Item(type == ASSOCIATE_RQ ? 0x20 : 0x21);
		item.addByte(syntaxes[i].id);	//presentation context ID
		item.addByte(0);
		// The result byte is 0 for requests and for contexts with a selected transfer syntax;
		// otherwise the stored reason is sent.
		item.addByte((type == ASSOCIATE_RQ) ||
			    (syntaxes[i].selected_ts != null) ?
			    0 : syntaxes[i].reason);
		item.addByte(0);
		if (type == ASSOCIATE_RQ)
		{
		    Item i2 = new Item(0x30);	//abstract syntax
		    i2.add(syntaxes[i].name);
		    item.add(i2);

		    for (int j = 0; j < syntaxes[i].ts.size(); j++)
		    {
			i2 = new Item(0x40);	//transfer syntax
			i2.add((String) syntaxes[i].ts.get(j));
			item.add(i2);
		    }
		}
		else
		{
		    Item i2 = new Item(0x40);	//transfer syntax
		    TransferSyntax selTs = syntaxes[i].selected_ts;
		    i2.add(selTs == null ? "" : selTs.uid);
		    item.add(i2);
		}
		pdu.add(item);
	    }

	    item = new Item(0x50);		//user information
	    Item i2 = new Item(0x51);		//max length
	    i2.addInt((int) maxLength);
	    item.add(i2);
	    i2 = new Item(0x52);		//implementation class uid
	    i2.add("1.2.826.0.1.3680043.2.228.0.2");
	    item.add(i2);

	    //extended negotiation
	    for (int i = 0; i < syntaxes.length; i++)
	    {
		// Role items are sent only for contexts with a non-zero role, and in an accept only for
		// contexts with a selected transfer syntax.
		if ((syntaxes[i].role != 0) &&
		    ((type == ASSOCIATE_RQ) || (syntaxes[i].selected_ts != null)))
		{
		  i2 = new Item(0x54);		//scu/scp role
		  i2.addShort(syntaxes[i].name.length());
		  i2.add(syntaxes[i].name);
		  // Reverses the parsing mapping: the SCU byte is 1 unless role is 2, and the SCP byte is
		  // 1 unless role is 1, so role 3 sets both.
		  i2.addByte(syntaxes[i].role == 2 ?
			     0 : 1);
		  i2.addByte(syntaxes[i].role == 1 ?
			     0 : 1);
		  item.add(i2);
		}
	    }
	    i2 = new Item(0x55);		//implementation version name
	    i2.add(Plugin.version);
	    item.add(i2);
	    pdu.add(item);
    
	    pdu.writeTo(os);
	}
    }

    static class DataTf extends PDU
    {
	/**
	 * The body buffer is stored by reference, with len giving its valid length.
	 */
	final byte[] buf;
	final int len;

	DataTf(byte[] buf, int len)
	{
	    super(DATA_TF);
	    this.buf = buf;
	    this.len = len;
	}
	
	void send(OutputStream os)
	{
	    throw new Error("NOT USED");
	}
    }
}
