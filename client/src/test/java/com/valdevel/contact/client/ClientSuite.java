/*
 * Gathers the editor, serializer and widget test classes into one GWT test suite, so their shared
 * module is compiled once for all three.
 */
package com.valdevel.contact.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * The client tests, compiled once as one module.
 */
public class ClientSuite extends GWTTestSuite {
	public static Test suite() {
		GWTTestSuite suite = new GWTTestSuite("Client tests");
		suite.addTestSuite(ContactEditorTest.class);
		suite.addTestSuite(ContactSerializerTest.class);
		suite.addTestSuite(WidgetsTest.class);
		return suite;
	}
}
