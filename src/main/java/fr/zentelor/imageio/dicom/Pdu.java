/*
 * Encodes and decodes association PDUs: associate request and accept bodies, associate reject
 * bodies, and data transfer holders, each a Pdu carrying a one-byte type. The parsing constructors
 * take a buffer that starts just after the PDU header. They check each item length with readLength
 * and checkLength and throw DicomException on a protocol violation. Encoding goes through
 * PduBuffer, which reserves a length field and fills it in inside writeTo. Items are built
 * bottom-up: each sub-item buffer is written into its parent before the parent is written out, so
 * every length is final when it is copied.
 */
package fr.zentelor.imageio.dicom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class Pdu
{
    /**
     * Big-endian: bytes 0x01 0x02 give 258. Masking with 0xFF undoes the sign extension of Java's
     * signed bytes.
     */
    static final int readUnsignedShort(byte[] buf, int offset)
    {
        return ((buf[offset] & 0xFF) << 8) + (buf[offset + 1] & 0xFF) ;
    }
    
    /**
     * Returns a long so that values with the top bit set stay positive; 0xFF 0xFF 0xFF 0xFF gives
     * 4294967295.
     */
    static final long readUnsignedInt(byte[] buf, int offset)
    {
        return ((buf[offset] & 0xFFL) << 24) + ((buf[offset + 1] & 0xFFL) << 16) +
            ((buf[offset + 2] & 0xFFL) << 8) + (buf[offset + 3] & 0xFFL) ;
    }
    
    /**
     * Reads a two-byte length at offset and requires that many bytes after the length field; for
     * example, a length of 10 read at offset 20 needs buf.length of at least 32.
     */
    static final int readLength(byte[] buf, int offset)
        throws DicomException
    {
        int length = readUnsignedShort(buf, offset) ;
        offset += 2 ;
        if (offset + length > buf.length)
        {
            throw new DicomException("ProtocoleViolation",
                "Length is greater than remaining bytes") ;
        }
        return length ;
    } 

    /**
     * Decodes length bytes starting at offset as UTF-8; null is returned only when the encoding is
     * reported unsupported.
     */
    static final String readString(byte[] buf, int offset, int length)
    {
        try
        {
            return new String(buf, offset, length, "UTF-8") ;
        }
        catch (UnsupportedEncodingException e)
        {
        }
        
        return null ;
    }

    /**
     * A ByteArrayOutputStream that starts with a type byte, a reserved zero byte and a zero
     * placeholder length. Because writeTo fills in the real length just before copying, content of
     * any size can be appended after construction.
     */
    static final class PduBuffer extends ByteArrayOutputStream
    {
        private boolean longLength ;
        
        PduBuffer(int pduType)
        {
            this(pduType, false) ;
        }
        
        /**
         * longLength selects a four-byte length field, which makes a six-byte header; otherwise
         * the field is two bytes and the header is four bytes.
         */
        PduBuffer(int pduType, boolean longLength)
        {
            super(32) ;
            this.longLength = longLength ;
            write(pduType) ;
            write(0) ; // reserved
            if (longLength)
            {
                writeInt(0) ;
            }
            else
            {
                writeShort(0) ;
            }
        }
        
        @Override
        public final void writeTo(OutputStream out) throws IOException
        {
            if (longLength)
            {
                // Counts only the bytes after the six-byte header: a 68-byte body gives count 74
                // and length 68.
                int length = count - 6 ;
                buf[2] = (byte)(length >> 24) ;
                buf[3] = (byte)(length >> 16) ;
                buf[4] = (byte)(length >> 8) ;
                buf[5] = (byte)(length) ;
            }
            else
            {
                // Four-byte header: an item holding the 21-character application context name has
                // count 25 and length 21.
                buf[2] = (byte)((count - 4) >> 8) ;
                buf[3] = (byte)(count - 4) ;
            }
            super.writeTo(out) ;
        }
        
        final void writeShort(int s)
        {
            write((s >> 8) & 0xFF) ;
            write(s & 0xFF) ;
        }
        
        final void writeInt(int i)
        {
            // write keeps only the low eight bits, so each call emits exactly one byte of the
            // big-endian value.
            write(i >>> 24) ;
            write((i >> 16) & 0xFF) ;
            write((i >> 8) & 0xFF) ;
            write(i & 0xFF) ;
        }
        
        /**
         * Each char is written as its low byte, one byte per char, so the output matches the
         * string only for chars below 256.
         */
        final void writeAscii(String s)
        {
            for (int i = 0; i < s.length(); ++i)
            {
                write(s.charAt(i)) ;
            }
        }

        /**
         * The prefix counts UTF-8 bytes, not chars: a two-byte character adds 2 to the length.
         */
        final void writeLengthPrefixedUtf8(String s)
        {
            byte[] utf8Bytes ;
            try
            {
                utf8Bytes = s.getBytes("UTF-8") ;
                writeShort(utf8Bytes.length) ;
                write(utf8Bytes) ;
            }
            catch (UnsupportedEncodingException e)
            {
            }
            catch (IOException e)
            {
            }
        }

        /**
         * AE titles always take exactly 16 bytes: "ABC" becomes ABC followed by 13 spaces, and
         * longer titles are cut to their first 16 chars.
         */
        final void writePaddedAeTitle(String aeTitle)
        {
            if (aeTitle.length() <= 16)
            {
                for (int i = 0; i < aeTitle.length(); ++i)
                {
                    write(aeTitle.charAt(i)) ;
                }
                for (int i = aeTitle.length(); i < 16; ++i)
                {
                    write(' ') ;
                }
            }
            else
            {
                for (int i = 0; i < 16; ++i)
                {
                    write(aeTitle.charAt(i)) ;
                }
            }
        }
    }   

    /**
     * Body of an associate request or accept. write2 treats pduType 0x01 as a request and writes
     * any other value in accept form.
     */
    static final class AssociatePdu extends Pdu
    {
        final String calledAE, callingAE ;
        /**
         * The building constructor fixes this at 32768. The parsing constructor leaves it at 0
         * unless a four-byte 0x51 sub-item is found.
         */
        final long maxPduLength ;
        final PresentationContext[] contexts ;
        UserIdentity requestUserIdentity = null ;
        /**
         * Holds the raw value of a 0x59 sub-item read by the parsing constructor; write2 does not
         * read it.
         */
        byte[] serverResponse = null ;  // For A-ASSOCIATE-AC of User ID negociation

        AssociatePdu(byte pduType, String calledAE, String callingAE, PresentationContext[] contexts, UserIdentity userIdentity) 
        {
            super(pduType) ;
            this.calledAE = calledAE ;
            this.callingAE = callingAE ;
            this.contexts = contexts ;
            this.maxPduLength = 32 * 1024 ;
            this.requestUserIdentity = userIdentity;
        }

        /**
         * buf starts at the protocol version field and length is the body length. The first 68
         * bytes, checked before any item is read, are the version (2), reserved (2), called AE
         * (16), calling AE (16) and reserved (32).
         */
        AssociatePdu(byte pduType, byte[] buf, int length) throws DicomException
        {
            super(pduType) ;

            if (length < 68 || length > buf.length)
            {
                throw new DicomException("ProtocoleViolation", "PDU length is incorrect") ;
            }

            // Protocol version.

            if ((readUnsignedShort(buf, 0) & 1) != 1)
            {
                throw new DicomException("Unsupported", "Dicom protocol version") ;
            }

            // Decoded with the platform default charset and trimmed, which strips the space
            // padding that writePaddedAeTitle adds.
            calledAE = new String(buf, 4, 16).trim() ;
            callingAE = new String(buf, 20, 16).trim() ;

            int offset = 68 ;
            long maxPduLength = 0 ;
            final List<PresentationContext> contextList = new ArrayList<PresentationContext>() ;
            Map<String, Integer> roleMap = new HashMap<String, Integer>() ;

            // Each item is a type byte, a reserved byte and a two-byte length. Each item is
            // checked against the rest of the body before use, so a truncated item raises
            // DicomException instead of being read past length.
            while (offset < length)
            {
                checkLength(4, length - offset) ;
                int itemType = buf[offset] & 0xFF ;
                int itemLength = readLength(buf, offset + 2) ;
                checkLength(itemLength, length - offset - 4) ;

                switch (itemType)
                {
                case 0x10:   // Application context.

                    if (!new String(buf, offset + 4, itemLength).equals(
                        "1.2.840.10008.3.1.1.1"))
                    {
                        throw new DicomException("ProtocoleViolation", 
                            "Application context item value in A-ASSOCIATE-RQ/AC " +
                            "PDU is not Dicom Application Context") ;
                    }
                    offset += 4 + itemLength ;
                    break ;
                case 0x20:   // Presentation context in RQ
                case 0x21:   // Presentation context in AC
                    checkLength(4, itemLength) ;
                    // The ID is read as an unsigned byte, so <= 0 matches only 0; even IDs are
                    // rejected as well.
                    int contextId = buf[offset + 4] & 0xFF ;
                    if ((contextId <= 0) || ((contextId & 1) != 1))
                    {
                        throw new DicomException("ProtocoleViolation",
                            "Presentation context ID in A-ASSOCIATE-RQ/AC " + 
                            "PDU is not odd and positive (" +
                            contextId + ")") ;
                    }
                    // The third byte of the context header; an accept carries the result there,
                    // and a request is read the same way.
                    int reason = buf[offset + 6] & 0xFF ;
                    // Skips the four-byte item header and the four-byte context header, leaving
                    // itemLength as the size of the sub-items.
                    itemLength -= 4 ;
                    offset += 8 ;

                    String abstractSyntax = null ;
                    final List<String> transferSyntaxList = new ArrayList<String>() ;

                    while (itemLength > 0)
                    {
                        checkLength(4, itemLength) ;
                        int type = buf[offset] & 0xFF ;
                        int length2 = readLength(buf, offset + 2) ;
                        checkLength(length2, itemLength - 4) ;
                        String value = new String(buf, offset + 4, length2) ;
                        itemLength -= 4 + length2 ;
                        offset += 4 + length2 ;
                        switch (type)
                        {
                        case 0x30:  // Abstract syntax (only in RQ).
                            abstractSyntax = value ;
                            break ;
                        case 0x40:  // Transfer syntax (in RQ or AC if accepted).
                            // A context rejected in an accept keeps no transfer syntax, so its
                            // array is empty.
                            if ((itemType == 0x21) && (reason != 0))
                            {
                                break ;
                            }
                            transferSyntaxList.add(value) ;
                        }
                    }
                    PresentationContext context = new PresentationContext(
                        contextId, abstractSyntax, transferSyntaxList.toArray(
                        new String[transferSyntaxList.size()])) ;
                    // A result outside 0 to 4 is stored as 2.
                    if ((reason >= 0) && (reason < 5))
                    {
                        context.result = reason ;
                    }
                    else
                    {
                        context.result = 2 ;
                    }
                    contextList.add(context) ;
                    break ;
                case 0x50:   // User information.
                    // Only the item header is skipped here. offset is moved past each sub-item at
                    // the bottom of the loop, so the cases below read relative to the sub-item
                    // start.
                    offset += 4 ;
                    while (itemLength > 0)
                    {
                        checkLength(4, itemLength) ;
                        int type = buf[offset] & 0xFF ;
                        int length2 = readLength(buf, offset + 2) ;
                        checkLength(length2, itemLength - 4) ;
                        itemLength -= 4 + length2 ;
                        switch (type)
                        {
                        case 0x51:  // Maximum PDU length
                            // With any other length, maxPduLength stays 0.
                            if (length2 == 4)
                            {
                                maxPduLength = readUnsignedInt(buf, offset + 4) ;
                            }
                            break ;
                        case 0x54: // SCP/SCU role selection
                        {
                            checkLength(2, length2) ;
                            int syntaxLength = readLength(buf, offset + 4) ;
                            checkLength(syntaxLength, length2 - 4) ;
                            String sopClassUID = new String(buf, offset + 6, syntaxLength) ;
                            byte SCU = buf[offset + 6 + syntaxLength] ;
                            byte SCP = buf[offset + 7 + syntaxLength] ;
                            // Role code: 3 when both the SCU and SCP bytes are 1, 1 for SCU only,
                            // 2 for SCP only and 0 for neither. write2 turns the code back into
                            // the two bytes.
                            int role = ((SCU == 1) ? (SCP == 1 ? 3 : 1) : (SCP == 1 ? 2 : 0));
                            // A later role item for the same UID replaces an earlier one.
                            roleMap.put(sopClassUID, Integer.valueOf(role)) ;
                            break ;
                        }
                        case 0x58: // User ID negotiation request
                        {
                            checkLength(4, length2) ;
                            // Layout: the type is at +4, one more byte at +5, the primary length
                            // at +6 and the value from +8.
                            byte userIdentityType = buf[offset + 4] ;
                            int length3 = readLength(buf, offset + 6) ;
                            checkLength(length3, length2 - 4) ;
                            // Types other than 1 to 4 leave requestUserIdentity unchanged.
                            switch(userIdentityType)
                            {
                            case 1:
                                requestUserIdentity = new UserIdentityName(readString(buf, offset + 8, length3)) ;
                                break;

                            case 2:
                                String username = readString(buf, offset + 8, length3) ;
                                // The password's two-byte length follows directly after the user
                                // name bytes.
                                checkLength(2, length2 - 4 - length3) ;
                                int passwordLength = readLength(buf, offset + 8 + length3) ;
                                checkLength(passwordLength, length2 - 6 - length3) ;
                                String password = readString(buf, offset + 10 + length3, passwordLength) ;
                                requestUserIdentity = new UserIdentityNamePassword(username, password) ;
                                break;

                            case 3:
                                byte[] serviceTicket = new byte[length3] ;
                                System.arraycopy(buf, offset + 8, serviceTicket, 0, length3) ;
                                requestUserIdentity = new UserIdentityKerberos(serviceTicket) ;
                                break;

                            case 4:
                                requestUserIdentity = new UserIdentitySAML(readString(buf, offset + 8, length3)) ;
                                break ;
                            }
                            break ;
                        }
                        case 0x59: // User ID negotiation response
                        {
                            checkLength(2, length2) ;
                            int length3 = readLength(buf, offset + 4) ;
                            checkLength(length3, length2 - 2) ;
                            serverResponse = new byte[length3] ;
                            System.arraycopy(buf, offset + 6, serverResponse, 0, length3) ;
                            break;
                        }
                        }
                        offset += 4 + length2 ;
                    }
                    break ;
                default:
                    throw new DicomException("ProtocoleViolation", 
                        "Unknown item " + itemType + " in A-ASSOCIATE-RQ/AC PDU") ;
                }
            }
            contexts = new PresentationContext[contextList.size()] ;
            contextList.toArray(contexts) ;
            // Roles are applied only after all items are read, so role sub-items can come before
            // or after the contexts they name. Matching is by abstract syntax, so contexts that
            // share a syntax get the same role.
            if (roleMap.size() > 0)
            {
                for (int i = 0; i < contexts.length; ++i)
                {
                    Integer role = roleMap.get(contexts[i].abstractSyntax) ;
                    if (role != null)
                    {
                        contexts[i].role = role.intValue() ;
                    }
                }
            }
            this.maxPduLength = maxPduLength ;
        }

        private static void checkLength(int length, int available)
            throws DicomException
        {
            if (length < 0 || length > available)
            {
                throw new DicomException("ProtocoleViolation",
                    "Item length is greater than remaining bytes") ;
            }
        }

        /**
         * Builds the whole PDU in memory in a long-length buffer and copies it to output in one
         * call. The nested writeTo calls target other in-memory PduBuffers, so their IOException
         * catches do not come into play.
         */
        @Override
        final void write2(OutputStream output)
            throws IOException
        {
            PduBuffer buffer = new PduBuffer(pduType, true) ;
            // Version 1 has bit 0 set, which the parsing constructor's check needs, and is
            // followed by two reserved bytes.
            buffer.writeShort(1) ;
            buffer.writeShort(0) ;
            buffer.writePaddedAeTitle(calledAE) ;
            buffer.writePaddedAeTitle(callingAE) ;
            // The 32 reserved zero bytes complete the 68-byte fixed part.
            for (int i = 0; i < 32; ++i)
            {
                buffer.write(0) ;
            }

            PduBuffer item = new PduBuffer(0x10) ;
            item.writeAscii("1.2.840.10008.3.1.1.1") ;
            try
            {
                item.writeTo(buffer) ;
            }
            catch (IOException e)
            {
            }

            for (int i = 0; i < contexts.length; ++i)
            {
                // Context items are type 0x20 in a request and 0x21 in an accept.
                PduBuffer contextItem = new PduBuffer(pduType == 0x01 ? 0x20 : 0x21) ;
                contextItem.write(contexts[i].abstractSyntaxId) ;
                contextItem.write(0) ;   // reserved
                // Reserved (0) in an RQ. In an AC it is 0 when acceptedSyntax is set, and
                // otherwise result goes into the result byte.
                contextItem.write((pduType == 0x01 || contexts[i].acceptedSyntax != null) ? 0 :
                    contexts[i].result) ;
                contextItem.write(0) ;   // reserved

                // An RQ proposes the abstract syntax followed by every transfer syntax. An AC
                // answers with a single transfer syntax sub-item, which is empty when acceptedSyntax
                // is null.
                if (pduType == 0x01)
                {
                    PduBuffer syntaxItem = new PduBuffer(0x30) ;
                    syntaxItem.writeAscii(contexts[i].abstractSyntax) ;
                    try
                    {
                        syntaxItem.writeTo(contextItem) ;
                    }
                    catch (IOException e)
                    {
                    }
                    for (String s : contexts[i].transferSyntaxes)
                    {
                        syntaxItem = new PduBuffer(0x40) ;
                        syntaxItem.writeAscii(s) ;
                        try
                        {
                            syntaxItem.writeTo(contextItem) ;
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
                else
                {
                    PduBuffer syntaxItem = new PduBuffer(0x40) ;
                    syntaxItem.writeAscii((contexts[i].acceptedSyntax != null) ? contexts[i].acceptedSyntax.uid : "") ;
                    try
                    {
                        syntaxItem.writeTo(contextItem) ;
                    }
                    catch (IOException e)
                    {
                    }
                }
                try
                {
                    contextItem.writeTo(buffer) ;
                }
                catch (IOException e)
                {
                }
            }

            // User info.

            PduBuffer userInfoItem = new PduBuffer(0x50) ;

            PduBuffer maxLengthItem = new PduBuffer(0x51) ;
            // The int cast keeps the low 32 bits, so the four bytes written are the same as for
            // the long value up to 0xFFFFFFFF.
            maxLengthItem.writeInt((int)maxPduLength) ;
            try
            {
                maxLengthItem.writeTo(userInfoItem) ;
            }
            catch (IOException e)
            {
            }

            PduBuffer implementationClassUIDItem = new PduBuffer(0x52) ;
            implementationClassUIDItem.writeAscii("1.2.826.0.1.3680043.2.228.0.2") ;
            try
            {
                implementationClassUIDItem.writeTo(userInfoItem) ;
            }
            catch (IOException e)
            {
            }

            // Scu/Scp negociation.

            for (int i = 0; i < contexts.length; ++i)
            {
                // Role items are sent for every context with a non-zero role in an RQ, but only
                // for contexts whose acceptedSyntax is set in an AC. The length counts chars, which equals
                // bytes only for ASCII UIDs.
                if (contexts[i].role != 0 &&
                    (pduType == 0x01 || contexts[i].acceptedSyntax != null))
                {
                    PduBuffer roleItem = new PduBuffer(0x54) ;
                    roleItem.writeShort(contexts[i].abstractSyntax.length()) ;
                    roleItem.writeAscii(contexts[i].abstractSyntax) ;
                    // The inverse of the parsing rule: role 1 sends SCU 1 and SCP 0, role 2 sends
                    // 0 and 1, and role 3 sends 1 and 1.
                    roleItem.write(contexts[i].role == 2 ? 0 : 1) ;
                    roleItem.write(contexts[i].role == 1 ? 0 : 1) ;
                    try
                    {
                        roleItem.writeTo(userInfoItem) ;
                    }
                    catch (IOException e)
                    {
                    }
                }
            }

            PduBuffer implementationVersionItem = new PduBuffer(0x55) ;
            implementationVersionItem.writeAscii("2.08") ;
            try
            {
                implementationVersionItem.writeTo(userInfoItem) ;
            }
            catch (IOException e)
            {
            }

            // UserIdentity
            if(requestUserIdentity != null && pduType == 0x01)
            {
                    PduBuffer userIdentityItem = new PduBuffer(0x58) ;
                    if(requestUserIdentity instanceof UserIdentityName)
                    {
                        userIdentityItem.write(0x01);
                        userIdentityItem.write(0x00);
                        userIdentityItem.writeLengthPrefixedUtf8(((UserIdentityName)requestUserIdentity).getName());
                        userIdentityItem.writeShort(0x00);
                    }
                        else if(requestUserIdentity instanceof UserIdentityNamePassword)
                        {
                            userIdentityItem.write(0x02);
                            userIdentityItem.write(0x00);
                            userIdentityItem.writeLengthPrefixedUtf8(((UserIdentityNamePassword)requestUserIdentity).getName());
                            userIdentityItem.writeLengthPrefixedUtf8(((UserIdentityNamePassword)requestUserIdentity).getPassword());
                        }
                        else if(requestUserIdentity instanceof UserIdentityKerberos)
                        {
                            userIdentityItem.write(0x03);
                            userIdentityItem.write(0x01);
                            byte[] serviceTicket = ((UserIdentityKerberos)requestUserIdentity).getServiceTicket();
                            userIdentityItem.writeShort(serviceTicket.length);
                            userIdentityItem.write(serviceTicket);
                            userIdentityItem.writeShort(0x00);
                        }
                        else if(requestUserIdentity instanceof UserIdentitySAML)
                        {
                            userIdentityItem.write(0x04);
                            userIdentityItem.write(0x01);
                            userIdentityItem.writeLengthPrefixedUtf8(((UserIdentitySAML)requestUserIdentity).getAssertion());
                            userIdentityItem.writeShort(0x00);
                        }
                        try
                        {
                            userIdentityItem.writeTo(userInfoItem) ;
                        }
                        catch (IOException e)
                        {
                        }
            }
            // In an accept, a server ticket taken from requestUserIdentity is sent as a 0x59 item
            // with a two-byte length, and nothing is sent when it is null.
            if(requestUserIdentity instanceof UserIdentityKerberos && pduType == 0x02)
            {
                byte[] serverTicket = ((UserIdentityKerberos)requestUserIdentity).getServerTicket();
                if(serverTicket != null)
                {
                    PduBuffer kberosServerResponseItem = new PduBuffer(0x59) ;
                    
                    kberosServerResponseItem.writeShort(serverTicket.length) ;
                    kberosServerResponseItem.write(serverTicket) ;
                    try
                    {
                        kberosServerResponseItem.writeTo(userInfoItem) ;
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
            
            // Same as the ticket case above, but the SAML response string is encoded with the
            // platform default charset.
            if(requestUserIdentity instanceof UserIdentitySAML && pduType == 0x02)
            {
                String serverSaml = ((UserIdentitySAML)requestUserIdentity).getResponse();
                if(serverSaml != null)
                {
                    PduBuffer SAMLServerItem = new PduBuffer(0x59) ;
                    
                    byte[] strbyte = serverSaml.getBytes();
                    SAMLServerItem.writeShort(strbyte.length) ;
                    SAMLServerItem.write(strbyte) ;
                    try
                    {
                        SAMLServerItem.writeTo(userInfoItem) ;
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
            // User info is written last, once all its sub-items are appended, so its filled-in
            // length covers them.
            try
            {
                userInfoItem.writeTo(buffer) ;
            }
            catch (IOException e)
            {
            }

            buffer.writeTo(output) ;
        }

        @Override
        public final String toString()
        {
            StringBuffer s = new StringBuffer(super.toString()) ;
            s.append("\n calling AE: " + callingAE + "\n called AE: " + calledAE) ;
            if (contexts != null)
            {
                for (int i = 0; i < contexts.length; ++i)
                {
                    s.append("\n " + contexts[i]) ;
                }
            }
            return s.toString() ;
        }
    }

    /**
     * The four-byte body is a reserved byte followed by result, source and reason, each stored as
     * a byte.
     */
    static final class AssociateReject extends Pdu
    {
        private byte result ;
        final byte source ;
        final byte reason ;

        AssociateReject(byte pduType, int result, int source, int reason) 
        {
            super(pduType) ;
            this.result = (byte)result ;
            this.source = (byte)source ;
            this.reason = (byte)reason ;
        }

        AssociateReject(byte pduType, byte[] buf, int length) throws DicomException
        {
            super(pduType) ;
            // Any body length other than four is a protocol violation.
            if (length != 4)
            {
                throw new DicomException("ProtocoleViolation", "PDU length is incorrect") ;
            }
            result = buf[1] ;
            source = buf[2] ;
            reason = buf[3] ;
        }

        /**
         * A reserved byte, the four-byte length 4 and the body's reserved first byte. With the
         * type byte and the three fields, the written PDU is 10 bytes.
         */
        private static byte[] headerPrefix = {0, 0, 0, 0, 4, 0} ;

        @Override
        final void write2(OutputStream output) throws IOException
        {
            output.write(pduType) ;
            output.write(headerPrefix) ;
            output.write(result) ;
            output.write(source) ;
            output.write(reason) ;
        }

        @Override
        public final String toString()
        {
            StringBuffer s = new StringBuffer(super.toString()) ;
            s.append(", reason: ") ;
            s.append(reason) ;
            s.append(", source: ") ;
            s.append(source) ;
            s.append(", result: ") ;
            s.append(result) ;
            return s.toString() ;
        }
    }

    /**
     * Holds a byte array and a length under the fixed type 0x04, which toString names DATA_TF.
     */
    static final class DataTransfer extends Pdu
    {
        final byte[] data ;
        final int length ;

        DataTransfer(byte[] data, int length)
        {
            super((byte)0x04) ;
            this.data = data ;
            this.length = length ;
        }

        @Override
        final void write2(OutputStream output)
        {
            throw new Error("NOT USED") ;
        }

@Override
        public final String toString()
        {
            return super.toString() + " length " + length ;
        }
    }

    final byte pduType ;

    Pdu(byte pduType)
    {
        this.pduType = pduType ;
    }

    /**
     * The case labels are cast to byte to match the signed pduType field; any other type gets a
     * generic name.
     */
    @Override
    public String toString()
    {
        String name ;
        switch (pduType)
        {
        case (byte)0x01:
            name = "ASSOCIATE-RQ" ;
            break ;
        case (byte)0x02:
            name = "ASSOCIATE-AC" ;
            break ;
        case (byte)0x03:
            name = "ASSOCIATE-RJ" ;
            break ;
        case (byte)0x04:
            name = "DATA_TF" ;
            break ;
        case (byte)0x05:
            name = "RELEASE-RQ" ;
            break ;
        case (byte)0x06:
            name = "RELEASE-RP" ;
            break ;
        case (byte)0x07:
            name = "ABORT" ;
            break ;
        default:
            name = "PDU of unknown type" ;
        }
        return name ;
    }

    /**
     * Each subclass writes its complete PDU, header included, to output.
     */
    abstract void write2(OutputStream output) throws IOException ;
}
