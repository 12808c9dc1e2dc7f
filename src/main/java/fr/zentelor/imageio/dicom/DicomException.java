/*
 * Extends IIOException with a short message key plus a details string. getLocalizedMessage expands
 * known keys into longer English text from a static table, and unknown keys come back as they are.
 * toString joins that description and the details, when present, with a colon.
 */
package fr.zentelor.imageio.dicom;

import java.util.HashMap;

import javax.imageio.IIOException;

public final class DicomException extends IIOException {

    private String details;

    DicomException(String message, String details) {
        super(message);
        this.details = details;
    }
    
    DicomException(String message, String details, Throwable cause) {
        super(message, cause);
        this.details = details;
    }

    DicomException(String message, int tag, String details) {
        super(message);
        // The tag form prefixes the details with Tag.toString of the tag and a colon.
        this.details = Tag.toString(tag)+": "+details;
    }

    public final String getDetails() {
        return details;
    }
    
    @Override
    public final String toString() {
        if (details != null)
            return getLocalizedMessage()+": "+details;
        else
            return getLocalizedMessage();
    }

    /**
     * Keyed by the message strings passed to the constructors, such as "ProtocoleViolation" or
     * "Unsupported".
     */
    private static final HashMap<String, String> descriptions = 
	new HashMap<String, String>();
    static {
	descriptions.put("Impossible", "Bug");
	descriptions.put("Unsupported", "Unsupported");
	descriptions.put("ServiceRefused", "The service was refused by "+
			 "the remote application");
	descriptions.put("ServiceError", "The application was unable to "+
			 "complete the operation");
	descriptions.put("AttributeCoercion", "The value of an attribute "+
			 "was coerced");
	descriptions.put("EnvironmentError", "The operation failed due to "+
			 "external reasons");
	descriptions.put("ServiceWarning", "The operation completed with "+
			 "warnings");
	descriptions.put("MissingMandatoryAttribute", "A mandatory "+
			 "attribute is missing");
	descriptions.put("ProtocoleViolation", "DICOM protocole violation");
	descriptions.put("AssociationRejection", "The remote application "+
			 "rejected the association");
	descriptions.put("ApplicationError", "The application made "+
			 "an illegal call to the DICOM Image I/O plugin API");
    }
    static String describe(String msg) {
        final String d = descriptions.get(msg);

        // Unknown keys are returned unchanged. Since HashMap allows a null lookup, a null message
        // returns null.
        return (d == null) ? msg : d;
    }

    @Override
    public final String getLocalizedMessage() {
        return describe(getMessage());
    }
}
