/*
 * Accepts multipart POSTs and keeps the uploaded file's bytes in a shared in-memory map keyed by
 * the form's uid field, where DownloadPhotoServlet reads them back. doPost streams the parts,
 * collects the form fields and the file data, then hands them to uploadPhoto.
 */
package com.valdevel.contact.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;

public class UploadPhotoServlet extends HttpServlet implements Servlet {

	private static final Logger logger = Logger.getLogger(UploadPhotoServlet.class.getName());
	/**
	 * The uploaded images by their uid, for DownloadPhotoServlet.
	 */
	static final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
	    // Check that we have a file upload request
	        boolean isMultipart = ServletFileUpload.isMultipartContent(req);
	        if (isMultipart) {
		        // Create a new file upload handler
		        ServletFileUpload upload = new ServletFileUpload();
		        // The limit counts the bytes of the whole request, not of one file.
		        upload.setSizeMax(5000000);
	
		    	try {
		    		// Parse the request: form fields become parameters, the file becomes the image data
		    		byte[] data = null;
		    		FileItemIterator iter = upload.getItemIterator(req);
		    		Map<String, String> parameters = new HashMap<String, String>();
		    		while (iter.hasNext()) {
		    			FileItemStream item = iter.next();
		    			String name = item.getFieldName();
		    			// Each part's stream is read fully before the iterator advances, as the
		    			// streaming API requires.
		    			InputStream stream = item.openStream();
		    			if (item.isFormField()) {
		    				parameters.put(name, IOUtils.toString(stream));
		    			} else {
		    				// With several file parts, only the last one's bytes are kept.
		    				data = IOUtils.toByteArray(stream);
		    			}
		    		}
		    		// Without a file part nothing is stored, yet the reply is still Done.
		    		if (data != null) {
		    			uploadPhoto(parameters, data);
		    		}
		    		resp.getWriter().write("Done");
		    	} catch (FileUploadException e) {
		    		e.printStackTrace();
		    		// A parse failure gets a 400 response carrying the parser's message.
		    		resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
		    	}
	        }
	}

	protected void uploadPhoto(Map<String,String> parameters, byte[] imageData)
			throws ServletException {
		// A second upload with the same uid replaces the earlier photo.
		photos.put(parameters.get("uid"), imageData);
	}
	
}
