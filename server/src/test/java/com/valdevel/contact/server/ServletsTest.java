/*
 * Runs the photo servlets and ContactServiceImpl against the local contacts server from the stubs.
 * The server is started once for the class on a free port and serves the sample data folder. The
 * system properties tell the server code where to connect and which user to use, and they are set
 * before any test runs. Requests and responses are Mockito mocks whose streams are backed by byte
 * arrays, so the tests compare raw bytes.
 */
package com.valdevel.contact.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.stubs.ContactsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlets against the contacts server stand-in with its sample contacts.
 */
public class ServletsTest {

	/**
	 * The path is resolved against the working directory, so the tests expect to run from the
	 * server module folder, beside the stubs folder.
	 */
	private static final Path DATA = Paths.get("../stubs/contacts-server/data");
	private static ContactsServer contactsServer;

	@BeforeClass
	public static void startContactsServer() throws IOException {
		contactsServer = new ContactsServer(DATA);
		// Port 0 lets the system pick a free port, and getAddress reports the chosen one.
		// getAddress needs the server that start creates, so the properties can only be set after
		// this call.
		contactsServer.start(0);
		System.setProperty("contacts.server", contactsServer.getAddress());
		System.setProperty("contacts.user", "tester@mail.example");
	}

	@AfterClass
	public static void stopContactsServer() {
		contactsServer.stop();
	}

	/**
	 * Calls DownloadPhotoServlet.doGet with one request parameter and returns the bytes written to
	 * the response stream. Only the single-byte write is overridden, which is enough because
	 * OutputStream's array writes fall back to it.
	 */
	private static byte[] get(String parameter, String value) throws Exception {
		DownloadPhotoServlet servlet = new DownloadPhotoServlet();
		// No servlet container runs here, so init is called directly before the first request.
		servlet.init();
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter(parameter)).thenReturn(value);
		HttpServletResponse response = mock(HttpServletResponse.class);
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}
			public boolean isReady() {
				return true;
			}
			public void setWriteListener(WriteListener listener) {
			}
		});
		servlet.doGet(request, response);
		return body.toByteArray();
	}

	private static byte[] dummy() throws IOException {
		try (InputStream in = ServletsTest.class.getClassLoader().getResourceAsStream("dummy.png")) {
			return in.readAllBytes();
		}
	}

	/**
	 * Builds the entry id the way ContactsServer.entry writes it, so it matches the ids of
	 * contacts read from the server.
	 */
	private static String entryId(String id) {
		return contactsServer.getAddress() + "/m8/feeds/contacts/tester@mail.example/base/" + id;
	}

	@Test
	public void getContactLoadsTheFirstMarContact() throws Exception {
		// The assertions expect the contact that comes from 1002.xml for this argument.
		Contact contact = new ContactServiceImpl().getContact("12");

		assertEquals(entryId("1002"), contact.getId());
		assertEquals("Maria", contact.getName().getGivenName());
		assertEquals("Met at the architecture fair in Valencia.", contact.getContent());
		assertEquals("1980-04-12", contact.getBirthday());
		assertEquals("genderFemale", contact.getGender());
		assertEquals("priorityHigh", contact.getPriority());
		assertEquals("sensitivityPrivate", contact.getSensitivity());
		assertEquals(3, contact.getPhoneNumbers().size());
		assertEquals("spreadsheet", contact.getWebsites().get(2).getLabel());
		assertEquals("en-GB", contact.getLanguages().get(1).getCode());
	}

	@Test
	public void downloadPhotoGivesTheContactsPhotoOrTheDummy() throws Exception {
		// The photo bytes of 1002 come back unchanged. For 1001 the servlet is expected to send
		// the dummy image from the test class path instead.
		assertArrayEquals(Files.readAllBytes(DATA.resolve("1002.png")), get("id", entryId("1002")));
		assertArrayEquals(dummy(), get("id", entryId("1001")));
	}

	@Test
	public void uploadedPhotoIsDownloadedByItsUid() throws Exception {
		// A multipart/form-data body is assembled by hand: a file part named uploadFormElement
		// holding the four bytes, then a uid field. Each part opens with --boundary, the body
		// closes with --boundary--, and lines end in CRLF as the format requires.
		byte[] photo = {1, 2, 3, 4};
		String boundary = "XyZ";
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploadFormElement\"; filename=\"me.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		form.write(photo);
		form.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\nuid-1\r\n--" + boundary
				+ "--\r\n").getBytes(StandardCharsets.UTF_8));
		final ByteArrayInputStream body = new ByteArrayInputStream(form.toByteArray());
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getMethod()).thenReturn("POST");
		// The boundary given here must match the one written into the body, or the parts cannot be
		// split.
		when(request.getContentType()).thenReturn("multipart/form-data; boundary=" + boundary);
		when(request.getContentLength()).thenReturn(form.size());
		when(request.getInputStream()).thenReturn(new ServletInputStream() {
			public int read() {
				return body.read();
			}
			public boolean isFinished() {
				// Reports the end of the byte array, so a reader that checks isFinished stops at
				// the end of the form.
				return body.available() == 0;
			}
			public boolean isReady() {
				return true;
			}
			public void setReadListener(ReadListener listener) {
			}
		});
		HttpServletResponse response = mock(HttpServletResponse.class);
		// The writer only swallows whatever the servlet writes back; its text is not checked.
		when(response.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new UploadPhotoServlet().doPost(request, response);

		// The uploaded bytes are then served by the download servlet for the uid parameter. An
		// unknown uid falls back to the dummy.
		assertArrayEquals(photo, get("uid", "uid-1"));
		assertArrayEquals(dummy(), get("uid", "uid-unknown"));
	}
}
