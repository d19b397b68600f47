/*
 * Stand-in for Google's contacts server (the GData contacts feed and its ClientLogin sign-in), which
 * no longer exists. It answers the requests of the GData client from contacts kept as data files:
 * <id>.xml holds one Atom <entry> in the GData contacts format, <id>.png the contact's photo if it
 * has one. The entry's id, its self and edit links and its photo link are written from this
 * server's own address.
 */
package com.valdevel.contact.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ContactsServer {
	private static final String FEEDS = "/m8/feeds/";
	private static final String CONTACTS = FEEDS + "contacts/";
	private static final String PHOTOS = FEEDS + "photos/media/";

	private final Path dataDir;
	private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
	private HttpServer server;

	public ContactsServer(Path dataDir) {
		this.dataDir = dataDir;
	}

	/**
	 * Listens on the loopback address; port 0 takes a free port.
	 */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/accounts/ClientLogin", this::signIn);
		server.createContext(CONTACTS, this::contacts);
		server.createContext(PHOTOS, this::photo);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The address that the contact server setting takes, e.g. http://127.0.0.1:8081
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void signIn(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// Any POST whose form contains Email= gets a fresh token, and the password is never
		// checked, unlike Google's ClientLogin, which answers BadAuthentication for wrong
		// credentials.
		if (!"POST".equals(exchange.getRequestMethod()) || !form.contains("Email=")) {
			send(exchange, 403, "text/plain", "Error=BadAuthentication\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		send(exchange, 200, "text/plain", ("SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n")
				.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * contacts/<user>/full?max-results=N gives the feed, contacts/<user>/full/<id> one entry.
	 */
	private void contacts(HttpExchange exchange) throws IOException {
		// Every request method is answered as a read, so entries cannot be created, updated or
		// deleted here, unlike the real contacts feed.
		if (!signedIn(exchange)) {
			return;
		}
		String[] path = exchange.getRequestURI().getPath().substring(CONTACTS.length()).split("/");
		if (path.length < 2 || !path[1].equals("full")) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String user = URLDecoder.decode(path[0], StandardCharsets.UTF_8);
		if (path.length == 3) {
			Path file = dataDir.resolve(path[2] + ".xml");
			if (path[2].contains("..") || !Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "application/atom+xml; charset=UTF-8",
						("<?xml version='1.0' encoding='UTF-8'?>" + entry(user, path[2])).getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		// Only max-results is read: start-index and the other feed query parameters are ignored,
		// and no next link is written, so the feed comes back in one page.
		int maxResults = Integer.MAX_VALUE;
		String query = exchange.getRequestURI().getQuery();
		if (query != null) {
			for (String parameter : query.split("&")) {
				if (parameter.startsWith("max-results=")) {
					maxResults = Integer.parseInt(parameter.substring("max-results=".length()));
				}
			}
		}
		StringBuilder feed = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:openSearch='http://a9.com/-/spec/opensearch/1.1/'"
				+ " xmlns:gd='http://schemas.google.com/g/2005'>");
		feed.append("<id>").append(user).append("</id>");
		feed.append("<title>").append(user).append("'s Contacts</title>");
		List<String> ids = ids();
		feed.append("<openSearch:totalResults>").append(ids.size()).append("</openSearch:totalResults>");
		for (String id : ids.subList(0, Math.min(maxResults, ids.size()))) {
			feed.append(entry(user, id));
		}
		feed.append("</feed>");
		send(exchange, 200, "application/atom+xml; charset=UTF-8", feed.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * photos/media/<user>/<id>: the photo's bytes, 404 when the contact has none.
	 */
	private void photo(HttpExchange exchange) throws IOException {
		// Photos can only be read here; a PUT or DELETE also gets the stored bytes, where the real
		// service stores or removes the photo.
		if (!signedIn(exchange)) {
			return;
		}
		String[] path = exchange.getRequestURI().getPath().substring(PHOTOS.length()).split("/");
		Path photo = path.length == 2 && !path[1].contains("..") ? photo(path[1]) : null;
		if (photo == null || !Files.isRegularFile(photo)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(photo));
		}
	}

	private boolean signedIn(HttpExchange exchange) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("GoogleLogin auth=")
				&& tokens.contains(authorization.substring("GoogleLogin auth=".length()))) {
			return true;
		}
		send(exchange, 401, "text/plain", new byte[0]);
		return false;
	}

	private List<String> ids() throws IOException {
		try (Stream<Path> files = Files.list(dataDir)) {
			return files.map(file -> file.getFileName().toString()).filter(name -> name.endsWith(".xml"))
					.map(name -> name.substring(0, name.length() - ".xml".length())).sorted().collect(Collectors.toList());
		}
	}

	private Path photo(String id) {
		return dataDir.resolve(id + ".png");
	}

	/**
	 * The entry of the data file, with the id and links that this server gives it inserted after
	 * its start tag.
	 */
	private String entry(String user, String id) throws IOException {
		String entry = Files.readString(dataDir.resolve(id + ".xml"), StandardCharsets.UTF_8);
		entry = entry.substring(entry.indexOf("<entry"));
		int startTagEnd = entry.indexOf('>') + 1;
		String contacts = getAddress() + CONTACTS + user + "/";
		String self = contacts + "full/" + id;
		String photoUrl = getAddress() + PHOTOS + user + "/" + id;
		Path photo = photo(id);
		String etag = Files.isRegularFile(photo) ? " gd:etag='\"" + Files.getLastModifiedTime(photo).toMillis() + "\"'" : "";
		return entry.substring(0, startTagEnd)
				+ "<id>" + contacts + "base/" + id + "</id>"
				+ "<link rel='self' type='application/atom+xml' href='" + self + "'/>"
				+ "<link rel='edit' type='application/atom+xml' href='" + self + "'/>"
				+ "<link rel='http://schemas.google.com/contacts/2008/rel#photo' type='image/*' href='" + photoUrl + "'"
				+ " xmlns:gd='http://schemas.google.com/g/2005'" + etag + "/>"
				+ entry.substring(startTagEnd);
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Arguments: the port and the folder of data files.
	 */
	public static void main(String[] args) throws IOException {
		ContactsServer server = new ContactsServer(Paths.get(args[1]));
		server.start(Integer.parseInt(args[0]));
		System.out.println("Contacts server stand-in at " + server.getAddress());
	}
}
