/*
 * Shows one IM entry read-only: the escaped address with the translated protocol in parentheses,
 * the primary or plain IM icon, and the custom label or else the translated relation.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSIm;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class ImPanel extends ItemPanel {


  public ImPanel() {
      
  }  
    
  public void setIm(FSIm im) {
    String content = escape(im.getAddress())+"&nbsp;("+escape(LocalizedConstants.INSTANCE.getString(im.getProtocol()))+")";
    setItem(im, Resources.INSTANCE.imPrimary(), Resources.INSTANCE.im(), content, im.getLabel()==null ? LocalizedConstants.INSTANCE.getString(im.getRel()) : im.getLabel());    
  }

  private static String escape(String text) {
    return text == null ? "" : SafeHtmlUtils.htmlEscape(text);
  }
}
