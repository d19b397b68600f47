/*
 * Serves a contact's photo over HTTP GET from one of three sources: a photo held in memory by
 * UploadPhotoServlet under the request's uid, the photo linked from a contact entry fetched by the
 * id parameter, or a PNG loaded once from the classpath at init. downloadPhoto returns bytes or
 * null, and doGet writes them, or writes the fallback image on null or on any exception. Sign-in
 * and account settings come from ContactServiceImpl.
 */
package com.valdevel.contact.server;

import com.google.gdata.client.Service;
import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.Link;
import com.google.gdata.data.contacts.ContactEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class DownloadPhotoServlet extends HttpServlet {

	Logger logger = Logger.getLogger(DownloadPhotoServlet.class.getName());
	
	/**
	 * Holds the fallback image bytes; init sets them once and doGet only reads them afterwards, so
	 * all requests share them.
	 */
	byte[] dummyPhoto = null;
	
	@Override
	public void init() throws ServletException {
		super.init();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Copies the whole resource into memory; a read failure stops the servlet from
			// starting rather than leaving the fallback empty.
			IOUtils.copyLarge(Thread.currentThread().getContextClassLoader().getResourceAsStream("dummy.png"), baos);
			dummyPhoto = baos.toByteArray();
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Failed to load dummy photo", e);
			throw new ServletException("Failed to load dummy photo",e);
		}
	}
	
	/**
	 * Writes the contact's photo, or the dummy photo if none could be retrieved
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		try {
			// A null result and a thrown exception both lead past this block to the fallback; only
			// non-null bytes return early.
			byte[] data = downloadPhoto(req, resp);
			if (data != null) {
				IOUtils.copyLarge(new ByteArrayInputStream(data), resp
						.getOutputStream());
				return;
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to retrieve photo", e);
		}
		
		// Fall back to the dummy photo
		resp.setContentType("image/png");
		IOUtils.copyLarge(new ByteArrayInputStream(dummyPhoto), resp.getOutputStream());
	}

	protected byte[] downloadPhoto(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException {
		String email = req.getParameter("email");
		String id = req.getParameter("id");
		String uid = req.getParameter("uid");
		// A uid takes priority over id; when no photo is stored for it, the map lookup gives null
		// and doGet writes the fallback.
		if (uid != null) {
			// A photo uploaded with this uid
			return UploadPhotoServlet.photos.get(uid);
		}
		byte[] data = null;
		try {
			// Create a service object, this represents your application
			ContactsService contactService = ContactServiceImpl.createContactsService();
			// Authenticate with the account's email address and password
			contactService.setUserCredentials(ContactServiceImpl.ACCOUNT, ContactServiceImpl.PASSWORD);
	
			// Create query and submit a request
			URL entryUrl = toEntryUrl(id);
			ContactEntry contactEntry = contactService.getEntry(entryUrl, ContactEntry.class);
			Link photoLink = contactEntry.getContactPhotoLink();
			if (photoLink != null && photoLink.getEtag() != null) {
				// if the ETag is set, the contact has a contact photo
				try {
					Service.GDataRequest request = contactService.createLinkQueryRequest(photoLink);
					request.execute();
	
					InputStream in = request.getResponseStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int bytesRead = 0;
					// Reads the photo in 4096-byte chunks until the stream ends; end is called
					// only after the whole body is read.
					while ((bytesRead = in.read(buffer)) != -1) {
						baos.write(buffer, 0, bytesRead);
					}
					request.end();
	
					data = baos.toByteArray();
					logger.log(Level.INFO, "Retrieved image with size="+data.length);
				} catch (Exception e) {
					// A failed photo download is only logged, so data stays null and the caller
					// uses the fallback.
					logger.log(Level.SEVERE, "Download of photo with url=" + photoLink.getHref() + " failed", e);
				}
			}
			return data;
		} catch(Exception e) {
			// Failures in sign-in, the URL check or fetching the entry are wrapped here; doGet
			// catches and logs them.
			throw new ServletException("Failed to retrieve photo for contact="+id+", user="+email, e);
		}
	}

	/**
	 * Turns an entry id into its full-projection URL by replacing every "base" with "full", and
	 * accepts it only when protocol, host, port and path prefix match CONTACTS_SCOPE.
	 */
	private static URL toEntryUrl(String id) throws MalformedURLException {
		URL scope = new URL(ContactServiceImpl.CONTACTS_SCOPE);
		URL entryUrl = new URL(id.replace("base","full"));
		int scopePort = scope.getPort() != -1 ? scope.getPort() : scope.getDefaultPort();
		int entryPort = entryUrl.getPort() != -1 ? entryUrl.getPort() : entryUrl.getDefaultPort();
		if (!scope.getProtocol().equalsIgnoreCase(entryUrl.getProtocol())
				|| !scope.getHost().equalsIgnoreCase(entryUrl.getHost())
				|| scopePort != entryPort
				|| entryUrl.getPath() == null
				|| !entryUrl.getPath().startsWith(scope.getPath())) {
			throw new MalformedURLException("Not a contact entry: " + id);
		}
		return entryUrl;
	}

}
