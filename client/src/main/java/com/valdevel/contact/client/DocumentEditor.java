/*
 * Edits one document entry, stored as an FSWebsite, as a table row with a type icon, a link and a
 * type label. setItem(null) opens a picker for a new entry: a pick fills the row, and a cancel
 * asks the owning ListEditor to drop this row, so setListEditor must be called before the picker
 * is cancelled. setItem with an existing entry splits its href into a URL and a display name.
 * getItem joins them back with the same separator and stores the type as the label. The static
 * helpers are also used by ContactPanel to tell documents from ordinary websites.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.valdevel.gwt.picker.client.callback.AbstractPickerCallback;
import com.valdevel.gwt.picker.client.domain.DocsUploadView;
import com.valdevel.gwt.picker.client.domain.Feature;
import com.valdevel.gwt.picker.client.domain.Picker;
import com.valdevel.gwt.picker.client.domain.PickerBuilder;
import com.valdevel.gwt.picker.client.domain.ViewId;
import com.valdevel.gwt.picker.client.domain.result.BaseResult;
import com.valdevel.gwt.picker.client.domain.result.DocumentResult;
import com.valdevel.gwt.picker.client.domain.result.ViewToken;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class DocumentEditor extends Composite implements ItemEditor<Contact.FSWebsite>,
                RemovableItemEditor {

	/**
	 * These strings are both the label values stored on an FSWebsite and the keys passed to
	 * LocalizedConstants.getString for the visible type name.
	 */
	private static final String DOCUMENT = "document";
	private static final String SPREADSHEET = "spreadsheet";
	private static final String PRESENTATION = "presentation";
	private static final String PDF = "pdf";
	private static final String WORD = "word";
	private static final String FILE = "file";

	private Image icon = new Image();
	private Anchor link = new Anchor();
	private Label label = new Label();
	private ListEditor listEditor;
	private Widget editorPanel;
	// determines if one of the above document types or a plain file
	private String type;

	private static final char SEPARATOR = ';';

	/**
	 * Lays out one row: the icon in a 25px bottom-aligned cell, the link in a flexible cell, and
	 * the type label in an 80px cell.
	 */
	public DocumentEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidth("100%");

		int column = 0;
		table.setWidget(0, column, icon);
		formatter.setHorizontalAlignment(0, column, HasHorizontalAlignment.ALIGN_LEFT);
		formatter.setVerticalAlignment(0, column, HasVerticalAlignment.ALIGN_BOTTOM);
		formatter.setWidth(0, column, "25px");

		column++;
		table.setWidget(0, column, link);

		column++;
		label.setStyleName("fsce-Label");
		table.setWidget(0, column, label);
		formatter.setWidth(0, column, "80px");

		initWidget(table);
	}

	/**
	 * Rebuilds the stored form: the href becomes URL + ';' + name and the label becomes type. The
	 * type is null if setItem(null) opened the picker and nothing was picked.
	 */
	@Override
	public Contact.FSWebsite getItem() {
		return new Contact.FSWebsite(link.getHref() + SEPARATOR + link.getText(), type, false,
		                null);
	}

	/**
	 * Spreadsheet, presentation and pdf each get their own icon. Every other value, including
	 * "document" and null, falls back to the document icon.
	 */
	public static ImageResource getIconByLabel(String type) {
		if (type != null) {
			if (type.equals(SPREADSHEET)) {
				return Resources.INSTANCE.spreadsheet();
			}

			if (type.equals(PRESENTATION)) {
				return Resources.INSTANCE.presentation();
			}

			if (type.equals(PDF)) {
				return Resources.INSTANCE.pdf();
			}
		}

		return Resources.INSTANCE.document();
	}

	/**
	 * Accepts exactly four labels, compared case-sensitively. "file", "word", other labels and a
	 * null label all return false, so ContactPanel shows those entries as plain websites.
	 */
	public static boolean isDocument(Contact.FSWebsite website) {
		return website.getLabel() != null
		                && (website.getLabel().equals(DOCUMENT)
		                                || website.getLabel().equals(SPREADSHEET)
		                                || website.getLabel().equals(PRESENTATION) || website
		                                .getLabel().equals(PDF));
	}

	@Override
	public void setItem(Contact.FSWebsite website) {
		// A null item means a new entry is being added. The empty FSWebsite created here is only a
		// local value; the row's content comes from the picker callback.
		if (website == null) {
			website = new Contact.FSWebsite();
			Picker picker = PickerBuilder
			                .create()
			                .addView(DocsUploadView.create()).addView(ViewId.DOCUMENTS)
			                .addView(ViewId.PRESENTATIONS).addView(ViewId.SPREADSHEETS)
			                .addView(ViewId.PDFS).setLocale(LocalizedConstants.INSTANCE.locale())
			                .setTitle(LocalizedConstants.INSTANCE.pickerTitle())
			                .disableFeature(Feature.NAV_HIDDEN)
			                .addCallback(new AbstractPickerCallback() {
				                public void onPicked(ViewToken viewToken, BaseResult baseResult) {

					                // Only the first picked document is used. Its type is chosen
					                // in this order: an icon URL containing "pdf" wins, then
					                // serviceId "spread" or "pres", otherwise document. For
					                // example, serviceId "spread" with a pdf icon URL becomes pdf.
					                DocumentResult result = baseResult.cast();
					                DocumentResult.Document document = result.getDocs().get(0);

					                String serviceId = document.getServiceId();
					                String iconUrl = document.getIconUrl();
					                if (iconUrl.contains("pdf")) {
						                type = PDF;
					                } else if (serviceId.equals("spread")) {
						                type = SPREADSHEET;
					                } else if (serviceId.equals("pres")) {
						                type = PRESENTATION;
					                } else {
						                type = DOCUMENT;
					                }
					                link.setText(document.getName());
					                link.setHref(document.getUrl());

					                icon.setResource(getIconByLabel(type));
					                link.setTarget("_blank");
					                label.setText(LocalizedConstants.INSTANCE.getString(type));
				                }

				                @Override
				                public void onCanceled() {
					                // Cancelling removes this row from its ListEditor, so an
					                // aborted add leaves no empty entry behind.
					                listEditor.removeItemEditor(DocumentEditor.this,
					                                editorPanel);
				                }
			                }).build();

			picker.setVisible(true);
		} else {
			// An existing entry's label is taken as its type without checking it against the known
			// values.
			type = website.getLabel();
			icon.setResource(getIconByLabel(type));
			// The href must contain at least one ';', or tokens[1] throws. The name is everything
			// after the first ';', so it may contain ';' itself.
			String[] tokens = website.getHref().split(";", 2);
			// sanitizeUri replaces a URI it rejects with "#". getItem then writes that sanitized
			// href back, so a rejected URL is not saved again.
			link.setHref(UriUtils.sanitizeUri(tokens[0]));
			link.setText(tokens[1]);
			link.setTarget("_blank");
			Util.setLabelText(label, LocalizedConstants.INSTANCE.getString(type));
		}
	}

	/**
	 * Produces the same url;name form that getItem writes.
	 */
	private String encodeDocument(DocumentResult.Document document) {
		StringBuilder sb = new StringBuilder();
		sb.append(document.getUrl() + SEPARATOR + document.getName());
		return sb.toString();
	}

	/**
	 * Remembers the owning list and this row's panel so that onCanceled can remove the row.
	 */
	@Override
	public void setListEditor(ListEditor listEditor, Widget editorPanel) {
		this.editorPanel = editorPanel;
		this.listEditor = listEditor;
	}
}
