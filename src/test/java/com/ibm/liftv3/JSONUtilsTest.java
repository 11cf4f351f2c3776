/*
 * Checks JSONUtils by comparing local and remote app lists and matching text in the report that
 * find prints. Each app is an object with a url and a files array of name, version and checksum
 * entries. apps() joins such texts into the JSONArray that find takes, and the find helper sends
 * both output streams into one buffer and restores them in finally.
 */
package com.ibm.liftv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JSONUtilsTest {

	/**
	 * Two jars, so dropping inventory-api.jar or changing its version 1.0.3 gives a one-jar
	 * difference under the same url.
	 */
	private static final String INVENTORY = "{\"url\": \"https://inventory.example.com\", \"files\": ["
			+ "{\"name\": \"inventory-core.jar\", \"version\": \"1.2.0\", \"checksum\": \"c1\"}, "
			+ "{\"name\": \"inventory-api.jar\", \"version\": \"1.0.3\", \"checksum\": \"c2\"}]}";
	private static final String INVENTORY_WITHOUT_API = "{\"url\": \"https://inventory.example.com\", \"files\": ["
			+ "{\"name\": \"inventory-core.jar\", \"version\": \"1.2.0\", \"checksum\": \"c1\"}]}";
	private static final String ORDERS = "{\"url\": \"https://orders.example.com\", \"files\": ["
			+ "{\"name\": \"orders-core.jar\", \"version\": \"2.0.1\", \"checksum\": \"c3\"}]}";

	private static JSONArray apps(String... apps) {
		return new JSONArray("[" + String.join(",", apps) + "]");
	}

	/**
	 * Returns what find prints, standard output and stack traces together.
	 */
	private static String find(JSONArray local, JSONArray remote) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(captured, true);
		System.setOut(capture);
		// Both streams share one PrintStream, so stack traces and messages land in the buffer in
		// the order they were written.
		System.setErr(capture);
		try {
			new JSONUtils().find(local, remote);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return captured.toString();
	}

	@Test
	public void findReportsRemovedJarsAndApps() {
		// Apps are matched by url: inventory loses one jar while orders is identical, so the test
		// expects no new apps, one removed jar and no additions for orders.
		String output = find(apps(INVENTORY, ORDERS), apps(INVENTORY_WITHOUT_API, ORDERS));
		assertTrue(output.contains("No new CF Apps registered"));
		assertTrue(output.contains("JARs removed for the CF App with url\nhttps://inventory.example.com"));
		assertTrue(output.contains("JAR is removed! inventory-api.jar"));
		assertTrue(output.contains("No new JARs added for the CF App with url\nhttps://orders.example.com"));

		output = find(apps(INVENTORY, ORDERS), apps(ORDERS));
		assertTrue(output.contains("CF App/Apps is/are removed"));
		assertTrue(output.contains("CF App removed with url: https://inventory.example.com"));
		assertFalse(output.contains("CF App removed with url: https://orders.example.com"));
	}

	@Test
	public void findReportsChangedJarsAndReplacedApps() {
		// Only the version string changes, so the jar counts as present on both sides, and the
		// mismatch shows under the no-new-jars line with the local value first.
		String output = find(apps(INVENTORY, ORDERS), apps(INVENTORY.replace("1.0.3", "1.1.0"), ORDERS));
		assertTrue(output.contains("No new JARs added for the CF App with url\nhttps://inventory.example.com\n"
				+ "Version Mismatch\nLocal Version - 1.0.3\nRemote Version - 1.1.0"));

		// Replacing every "orders" yields a new url, so the swap shows up as one app added and one
		// app removed.
		String shipping = ORDERS.replace("orders", "shipping");
		output = find(apps(INVENTORY, ORDERS), apps(INVENTORY, shipping));
		assertFalse(output.contains("No new CF Apps registered"));
		assertTrue(output.contains("New CF App added with url: https://shipping.example.com"));
		assertTrue(output.contains("CF App removed with url: https://orders.example.com"));

		assertTrue(find(apps(ORDERS), apps(INVENTORY, shipping)).contains("CF App removed with url: https://orders.example.com"));
		assertTrue(find(apps(INVENTORY, ORDERS), apps(shipping)).contains("New CF App added with url: https://shipping.example.com"));
	}

	@Test
	public void findSurvivesMalformedAppsAndNullLists() {
		// The first local app has no files key, and the expected output shows that the exception
		// is printed while orders is still compared.
		String output = find(apps("{\"url\": \"https://inventory.example.com\"}", ORDERS), apps(INVENTORY, ORDERS));
		assertTrue(output.contains("org.json.JSONException"));
		assertTrue(output.contains("[\"files\"] not found"));
		assertTrue(output.contains("No new JARs added for the CF App with url\nhttps://orders.example.com"));

		// A null local list must produce exactly this one line and nothing else.
		assertEquals("Some unknown error occurred!\n", find(null, apps(ORDERS)));
	}

	@Test
	public void areEqualIgnoresOrderButNotValuesOrText() {
		assertTrue(JSONUtils.areEqual(new JSONObject("{\"a\": 1, \"b\": [1, 2, 2]}"), new JSONObject("{\"b\": [2, 1], \"a\": 1}")));
		assertFalse(JSONUtils.areEqual(new JSONObject("{\"a\": 1, \"b\": [1, 2]}"), new JSONObject("{\"a\": 2, \"b\": [1, 2]}")));
		assertTrue(JSONUtils.areEqual("[1,2]", "[1,2]"));
		// The String overload compares raw text, so a single added space makes the arrays unequal.
		assertFalse(JSONUtils.areEqual("[1,2]", "[1, 2]"));
	}
}
