/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain.result;

import java.util.ArrayList;
import java.util.List;

public class DocumentResult extends BaseResult {
	public static class Document {
		private final String name;
		private final String url;
		private final String serviceId;
		private final String iconUrl;

		public Document(String name, String url, String serviceId, String iconUrl) {
			this.name = name;
			this.url = url;
			this.serviceId = serviceId;
			this.iconUrl = iconUrl;
		}

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public String getServiceId() {
			return serviceId;
		}

		public String getIconUrl() {
			return iconUrl;
		}
	}

	private final List<Document> docs = new ArrayList<Document>();

	public DocumentResult(Document document) {
		docs.add(document);
	}

	public List<Document> getDocs() {
		return docs;
	}
}
