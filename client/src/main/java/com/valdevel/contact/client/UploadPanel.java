/*
 * Wraps a file chooser in a multipart POST form whose action URL comes asynchronously from
 * createUploadUrl. prepareUpload builds a fresh chooser that stays disabled until that URL
 * arrives; startUpload then submits the form, shows the progress image and disables the chooser.
 * The submit-complete handler unwraps the server response, re-enables the chooser, hides the
 * progress image and passes the result to onUploadComplete or, for the literal "error", to
 * onUploadFailed. Subclasses react through the empty hooks.
 */
package com.valdevel.contact.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

public class UploadPanel extends Composite {

	private Image progress = new Image(GWT.getModuleBaseURL()
			+ "uploadProgress.gif");
	private FormPanel form = new FormPanel();
	private FileUpload upload;
	private SimplePanel uploadWrapper = new SimplePanel();

	public UploadPanel() {
		HorizontalPanel layout = new HorizontalPanel();
		layout.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		layout.add(uploadWrapper);
		prepareUpload();
		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);
		form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				String key = event.getResults();
				// the result may come wrapped in a <pre> element
				if (key.startsWith("<pre")) {
					// Example: "<pre>abc</pre>" gives startIndex 5 and endIndex 8, so key becomes
					// "abc".
					int startIndex = key.indexOf('>') + 1;
					int endIndex = key.indexOf("<", startIndex);
					key = key.substring(startIndex, endIndex);
				}
				upload.setEnabled(true);
				progress.setVisible(false);
				if (!key.equals("error")) {
					onUploadComplete(key);
				} else {
					onUploadFailed(key);
				}
			}
		});

		layout.add(progress);
		progress.setStyleName("fsmb-UploadInProgress");
		progress.setVisible(false);
		form.setWidget(layout);

		initWidget(form);
	}

	public void prepareUpload() {
		upload = new FileUpload();
		upload.setName("asset");
		upload.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				String filename = upload.getFilename();
				// Browsers may report a path such as "C:\fakepath\photo.jpg"; only the part after
				// the last backslash, "photo.jpg", reaches onFileSelected, while a backslash at
				// index 0 is left in place.
				int fakepath = filename.lastIndexOf('\\');
				if (fakepath > 0) {
					filename = filename.substring(fakepath + 1);
				}
				onFileSelected(filename);
			}
		});

		upload.setWidth("100%");
		// The chooser stays disabled until createUploadUrl succeeds; on failure nothing re-enables
		// it.
		upload.setEnabled(false);
		uploadWrapper.setWidget(upload);
		createUploadUrl(new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				// IGNORE
			}

			@Override
			public void onSuccess(String uploadAction) {
				form.setAction(uploadAction);
				upload.setEnabled(true);
			}
		});
	}

	public void startUpload() {
		form.submit();
		progress.setVisible(true);
		upload.setEnabled(false);
	}

	protected void onFileSelected(String filename) {

	}

	protected void onUploadComplete(String blobkey) {

	}

	protected void onUploadFailed(String errors) {

	}

	/**
	 * This default never calls back, so the chooser is never enabled and the form gets no action.
	 */
	protected void createUploadUrl(AsyncCallback<String> callback) {
		// stub, overridden by subclasses
	}
}
