/*
 * Callback contract that takes a received message together with its association and may throw
 * IOException.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

//==============================================================================

interface MessageReceiver
{
  void messageReceived(Association assoc, ReceivedMessage msg) throws IOException;
}
