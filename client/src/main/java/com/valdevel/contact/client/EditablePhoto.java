/*
 * Shows a contact's photo in a 117-pixel square and lets the user replace it. Hovering shows a
 * caption, and a click opens an upload dialog. The dialog's form posts the chosen file to
 * uploadPhoto at once, tagged with a uid, and then previews the file from downloadPhoto. The uid
 * lives in a field shared by the dialog and the outer widget. The extra info given to setContact
 * is used both to build that uid and as the photo download query, so setContact should run before
 * an upload. Subclasses react to the dialog's outcome by overriding onApplyUpload and
 * onCancelUpload, which do nothing here.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.OptionsDialog;
import com.valdevel.contact.shared.Contact;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Map;

public class EditablePhoto extends Composite {
	private Photo photo = new Photo();
	private String uid;

	/**
	 * Holds the query parameters for downloadPhoto and the seed of the upload uid; null means
	 * there are none.
	 */
	private Map<String, String> additionalInfo;

	class PhotoUploadDialog extends OptionsDialog {
		private String photoUrl = null;
		private boolean photoChanged = false;

		public PhotoUploadDialog() {
			super(LocalizedConstants.INSTANCE.uploadPhoto(), new String[] {
					LocalizedConstants.INSTANCE.ok(),
					LocalizedConstants.INSTANCE.cancel() });
		}

		@Override
		public Widget getContent() {
			// The uid is the concatenated info values plus the current time in milliseconds,
			// URL-encoded. For example, values "a" and "b" at time 1700 give "ab1700", so uids
			// built at different milliseconds differ.
			final StringBuffer uidBuffer = new StringBuffer();
			if (additionalInfo != null) {
				for (String item : additionalInfo.values()) {
					uidBuffer.append(item);
				}
			}
			uid = URL.encode(uidBuffer.toString() + System.currentTimeMillis());
			final Photo previewPhoto = new Photo();
			final FormPanel form = new FormPanel();
			form.setAction(GWT.getModuleBaseURL() + "uploadPhoto");
			final FileUpload upload = new FileUpload();
			FlexTable formTable = new FlexTable();
			formTable.setCellSpacing(10);
			upload.setName("uploadFormElement");
			// Choosing a file submits the form right away, without waiting for OK. The preview
			// shows a loading image until the server replies.
			upload.addChangeHandler(new ChangeHandler() {
				public void onChange(ChangeEvent event) {
					previewPhoto.setImage(GWT.getModuleBaseURL()
							+ "loadingImage.gif");
					form.submit();
				}
			});
			formTable.setWidget(0, 0, new Label(
					LocalizedConstants.INSTANCE.choosePhoto(), false));
			formTable.setWidget(1, 0, upload);
			formTable.setWidget(2, 0, previewPhoto);
			// The hidden field sends the uid along with the file, so the later downloadPhoto?uid=
			// request can refer to the same upload.
			formTable.setWidget(3, 0, new Hidden("uid", uid));
			formTable.getFlexCellFormatter().setHorizontalAlignment(2, 0,
					HasHorizontalAlignment.ALIGN_CENTER);
			form.setEncoding(FormPanel.ENCODING_MULTIPART);
			form.setMethod(FormPanel.METHOD_POST);
			// Any completed submit marks the photo as changed and points the preview at the
			// uploaded copy. The response body is never read.
			form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
				public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
					photoChanged = true;
					photoUrl = GWT.getModuleBaseURL() + "downloadPhoto?uid="
							+ uid;
					previewPhoto.setImage(photoUrl);
				}
			});

			form.setStyleName("fsce-UploadForm");
			form.setWidget(formTable);
			return form;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public boolean isPhotoChanged() {
			return photoChanged;
		}
	}

	public EditablePhoto() {
		final AbsolutePanel photoPanel = new AbsolutePanel();
		photoPanel.setSize("117px", "117px");
		photoPanel.add(photo, 0, 0);

		final Label changePictureLabel = new Label(
				LocalizedConstants.INSTANCE.changePicture());
		changePictureLabel.setStyleName("fsce-mouse-over-label");
		changePictureLabel.setSize("100px", "14px");
		photoPanel.add(changePictureLabel, 1, 44);

		// This transparent label is added last, over the photo and the caption, so it receives the
		// hover and click events. At 109 px tall it leaves the bottom 8 px of the 117 px photo
		// uncovered.
		final Label mouseOverLabel = new Label();
		mouseOverLabel.setSize("117px", "109px");
		photoPanel.add(mouseOverLabel, 0, 0);

		changePictureLabel.setVisible(false);

		mouseOverLabel.addMouseOverHandler(new MouseOverHandler() {

			@Override
			public void onMouseOver(MouseOverEvent event) {
				changePictureLabel.setVisible(true);
			}
		});

		mouseOverLabel.addMouseOutHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				changePictureLabel.setVisible(false);
			}
		});

		mouseOverLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				changePictureLabel.setVisible(false);
				final OptionsDialog uploadDialog = new PhotoUploadDialog() {
					@Override
					public void onOptionSelected(String option) {
						// A hook is called only after an upload has finished: OK applies it and
						// any other option cancels it. If the dialog is closed before any upload,
						// neither hook is called.
						if (isPhotoChanged()) {
							if (option.equals(LocalizedConstants.INSTANCE
									.ok())) {
								onApplyUpload(uid);
							} else {
								onCancelUpload(uid);
							}
						}
					}
				};
				uploadDialog.setGlassEnabled(true);
				uploadDialog.center();
			}
		});

		initWidget(photoPanel);
	}

	/**
	 * Hook for subclasses, called with the uid of the accepted upload; it does nothing here.
	 */
	protected void onApplyUpload(String uid) {
	}

	protected void onCancelUpload(String uid) {
	}

	public void setContact(Contact contact, Map<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
		// Without a photo link, the current image is kept. Keys are added raw and values
		// URL-encoded, in the map's iteration order, so {id="a b"} gives downloadPhoto?id=a%20b.
		if (contact.getContactPhotoLink() != null) {
			String url = GWT.getModuleBaseURL() + "downloadPhoto";
			if (additionalInfo != null) {
				boolean first = true;
				for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
					if (first) {
						url += "?";
					} else {
						url += "&";
					}
					first = false;
					url += entry.getKey() + "=" + URL.encode(entry.getValue());
				}
			}
			photo.setImage(url);
		}
	}

	public Image getImage() {
		return photo.getImage();
	}

}
