/*
 * Date subclass with no added behavior; the no-argument constructor takes the current time.
 */
package fr.zentelor.imageio.dicom;

import java.util.Date;

public class FloatingDate extends Date {

    public FloatingDate() {
        this(new Date());
    }

    public FloatingDate(Date date) {
        super(date.getTime());
    }

    public FloatingDate(long date) {
        super(date);
    }
}
