/*
 * Dialog that asks for a target name and a file, then uploads the file before reporting the first
 * option as chosen. Pressing the first button starts the upload and disables both buttons. On
 * success the returned key is stored as the download URL, the dialog hides and onOptionSelected is
 * called; on failure the URL is cleared and the buttons are enabled again. The upload URL itself
 * comes from the given ContactAdapter.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.appcore.client.OptionsDialog;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class FileDialog extends OptionsDialog {
	private HintTextBox filenameBox;
	private VerticalPanel layout;
	private UploadPanel uploadPanel;
	private String downloadUrl;

	/**
	 * The contactAdapter gives the URL that the file is uploaded to.
	 */
	public FileDialog(String title, Image icon, String pathPrompt,
			String filePrompt, String[] options, final ContactAdapter contactAdapter) {
		super(title, options);
		// The first option stays disabled until a file is picked. layout is created only in
		// getContent and has no initializer, so it must already exist once super(...) returns.
		buttons[0].setEnabled(false);
		layout.addStyleName("fs-DialogDefaultContent");
		layout.setSpacing(5);
		HTML pathLabel = new HTML(pathPrompt);
		layout.add(pathLabel);
		filenameBox = new HintTextBox();
		filenameBox.setHint(LocalizedConstants.INSTANCE.filename());
		filenameBox.setWidth("100%");
		layout.add(filenameBox);
		HTML uploadLabel = new HTML(filePrompt);
		layout.add(uploadLabel);
		uploadPanel = new UploadPanel() {
			@Override
			protected void createUploadUrl(AsyncCallback<String> callback) {
				contactAdapter.createUploadUrl(callback);
			}
			@Override
			protected void onFileSelected(String filename) {
				buttons[0].setEnabled(true);
				final String path = filenameBox.getText();
				// The name box is filled from the file only when it is empty or ends in "/"; any
				// other typed name is kept. For example, "notes.v2.txt" becomes "notes.v2", or
				// "docs/notes.v2" when the path is "docs/".
				int extensionStart = filename.lastIndexOf('.');
				if (extensionStart >= 0) {
					filename = filename.substring(0, extensionStart);
				}
				if (path == null || path.isEmpty()) {
					filenameBox.setText(filename);
				} else if (path.endsWith("/")) {
					filenameBox.setText(path + filename);
				}
			}
			@Override
			protected void onUploadComplete(String key) {
				downloadUrl = key;
				FileDialog.this.hide();
				FileDialog.this.onOptionSelected(buttons[0].getText());
			}
			@Override
			protected void onUploadFailed(String reason) {
				downloadUrl = null;
				buttons[0].setEnabled(true);
				buttons[1].setEnabled(true);
			}
		};
		layout.add(uploadPanel);
	}

	@Override
	public void onClick(ClickEvent event) {
		PushButton button = (PushButton) event.getSource();
		// The first button starts the upload instead of closing, and the dialog then closes only
		// from onUploadComplete. Any other button closes the dialog at once.
		if (button == buttons[0]) {
			uploadPanel.startUpload();
			button.setEnabled(false);
			buttons[1].setEnabled(false);
		} else {
			hide();
			onOptionSelected(button.getText());
		}
	}

	@Override
	public Widget getContent() {
		layout = new VerticalPanel();
		layout.setWidth("450px");
		return layout;
	}

	public void setFocus(boolean b) {
		((TextBox)filenameBox.getTextBox()).setFocus(b);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
