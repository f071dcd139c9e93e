/*
 * Callback interface that delivers one boolean download result to its implementer.
 */
package com.brivolin.interfaces;

public interface  DownloadListener {
   void onDownloadSuccess(boolean result);
}
