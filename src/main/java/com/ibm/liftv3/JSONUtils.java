/*
 * Compares a local metafile with a fetched one and prints how their app and JAR lists differ.
 * validateJSON reads the local text through readFile and the remote text through GetMetafile,
 * parses both as JSON arrays and checks them with areEqual, which turns objects into maps and
 * arrays into sets so that element order and repeats do not count. Only when they differ does find
 * run: it maps each url to its JAR list and JAR count on both sides, prints urls found on one side
 * only, and compares the JARs of each shared url by name, through compareJars when the counts
 * match. Every result goes to standard output, and JSON errors inside find and validateJSON are
 * printed as stack traces instead of being thrown.
 */
package com.ibm.liftv3;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Hold the last local and fetched texts; validateJSON overwrites both on each call before
	 * parsing them.
	 */
	String localJSONString = "";
	String fetchedJSONString = "";

	/**
	 * The converted forms are compared, not the JSON objects themselves. Example:
	 * [{"a":1},{"a":1}] and [{"a":1}] are equal, since both arrays convert to a set holding one
	 * map a=1.
	 */
	public static boolean areEqual(Object ob1, Object ob2) throws JSONException {
		Object obj1Converted = convertJsonElement(ob1);
		Object obj2Converted = convertJsonElement(ob2);
		return obj1Converted.equals(obj2Converted);
	}

	/**
	 * Walks the tree depth first: each object becomes a HashMap of converted values, each array a
	 * HashSet of converted elements, and any other value, such as a string or number, is returned
	 * unchanged so its own equals decides.
	 */
	private static Object convertJsonElement(Object elem) throws JSONException {
		if (elem instanceof JSONObject) {
			JSONObject obj = (JSONObject) elem;
			Iterator<String> keys = obj.keys();
			Map<String, Object> jsonMap = new HashMap<String, Object>();
			while (keys.hasNext()) {
				String key = keys.next();
				jsonMap.put(key, convertJsonElement(obj.get(key)));
			}
			return jsonMap;
		} else if (elem instanceof JSONArray) {
			JSONArray arr = (JSONArray) elem;
			// Position and repeats are lost here, so [1,2] and [2,1,1] convert to the same set
			// {1,2}.
			Set<Object> jsonSet = new HashSet<Object>();
			for (int i = 0; i < arr.length(); i++) {
				jsonSet.add(convertJsonElement(arr.get(i)));
			}
			return jsonSet;
		} else {
			return elem;
		}
	}
	
	/**
	 * Each array holds app objects, each with a "url" string and a "files" array of {name,
	 * version, checksum}. Apps are matched by url, and JARs within an app by name. The branch is
	 * chosen by app count, and each branch reports the urls found on one side only. If either
	 * array is null, only the error line is printed.
	 */
	public void find(JSONArray local, JSONArray remote)
	{
		//compare the local and remote CF App lists and report the differences

		if (local != null && remote != null)
		{
			// The app count picks one of three branches; all three build the same per-url maps and
			// run the same per-url JAR comparison, and differ only in the heading printed and in
			// how one-sided urls are found. Equal counts do not imply equal urls.
			if (local.length() == remote.length())
			{
				// Counts and JAR lists are keyed by url and filled one after the other for the
				// same app, so each parsed app lands in both maps or in neither.
				HashMap<String, Integer> localJarsCount = new HashMap<String, Integer>();
				HashMap<String, Integer> remoteJarsCount = new HashMap<String, Integer>();
				HashMap<String, ArrayList<JARData> > localJarsData = new HashMap<String, ArrayList<JARData> >();
				HashMap<String, ArrayList<JARData> > remoteJarsData = new HashMap<String, ArrayList<JARData> >();

				//for the local_CF_Apps
				for (int i = 0 ; i < local.length() ; i++)
				{
					// Each app is parsed inside its own try, so a missing url, files array or JAR
					// field prints a stack trace and drops only that app, leaving its url out of
					// this side's maps.
					try 
					{
						JSONObject jsonObject = local.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	// getString throws JSONException for a missing or non-string key,
					    	// which abandons the whole app rather than just this JAR.
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						// A url seen twice overwrites the earlier entry, so with two local apps at
						// the same url only the later one's JARs are compared.
						localJarsData.put(jsonObject.getString("url"),jarArray);
						localJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				//for the remote CF Apps
				for (int i = 0 ; i < remote.length() ; i++)
				{
					try 
					{
						JSONObject jsonObject = remote.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						remoteJarsData.put(jsonObject.getString("url"),jarArray);
						remoteJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				// Set equality ignores order; when it holds, the two calls below print nothing.
				if (localJarsCount.keySet().equals(remoteJarsCount.keySet()))
				{
					System.out.println("No new CF Apps registered");
				}
				// Remote minus local is reported as added and local minus remote as removed, so
				// equal app counts with different urls, e.g. local {a, b} and remote {a, c}, print
				// c as added and b as removed.
				printUrlsNotIn(remoteJarsCount.keySet(), localJarsCount.keySet(), "New CF App added with url: ");
				printUrlsNotIn(localJarsCount.keySet(), remoteJarsCount.keySet(), "CF App removed with url: ");
				
				// Iteration is over remote urls, so only urls present on both sides get a JAR
				// comparison.
				for (Map.Entry<String, Integer> entry : remoteJarsCount.entrySet())
				{
					String key = entry.getKey();
					// value is the remote JAR count for this url; the HashMap's iteration order
					// sets the order of the urls in the output, not the input arrays.
					int value = entry.getValue();
					if (localJarsCount.containsKey(key))
					{
						// The Integer unboxes to int here, so the counts are compared by value.
						// Equal counts compare the JARs by name in compareJars.
						if (localJarsCount.get(key) == value)
						{
							System.out.println("No new JARs added for the CF App with url");
							System.out.println(key);
							compareJars(localJarsData.get(key), remoteJarsData.get(key));
						}
						else 
						{
							// More remote JARs than local: each remote JAR is looked up locally,
							// so a new JAR prints "JAR is missing!". Example: local {x}, remote
							// {x, y} prints the version and checksum results for x, then "JAR is
							// missing! y".
							if (localJarsCount.get(key) < value)
							{
								System.out.println("New JARs added for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < remoteArrayList.size(); x++)
								{
									JARData a = remoteArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < localArrayList.size(); y++)
									{
										JARData b = localArrayList.get(y);
										
										// Only the first local JAR with this name is compared,
										// because the loop breaks after it; unlike compareJars,
										// both the matched and the mismatched outcomes are
										// printed.
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												System.out.println("Local Version - " + b.version);
												System.out.println("Remote Version - " + a.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + b.checksum);
												System.out.println("Remote Checksum - " + a.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is missing! " + a.name);
										found = false;
									}
								}
							}
							else 
							{
								// Fewer remote JARs than local: the roles flip, a is local and b
								// remote, and a local name with no remote match prints "JAR is
								// removed!". Example: local {x, y}, remote {x} prints the x
								// results, then "JAR is removed! y".
								System.out.println("JARs removed for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < localArrayList.size(); x++)
								{
									JARData a = localArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < remoteArrayList.size(); y++)
									{
										JARData b = remoteArrayList.get(y);
										
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												// a is the local JAR in this branch, so its fields
												// go on the Local lines.
												System.out.println("Local Version - " + a.version);
												System.out.println("Remote Version - " + b.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + a.checksum);
												System.out.println("Remote Checksum - " + b.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is removed! " + a.name);
										found = false;
									}
								}
							}
						}
					}
				}
			}
			else if (local.length() < remote.length())
			{
				// More remote entries than local: added urls come from scanning the raw arrays
				// below, removed ones from printUrlsNotIn on the maps.
				System.out.println("CF App/Apps is/are added");

				HashMap<String, Integer> localJarsCount = new HashMap<String, Integer>();
				HashMap<String, Integer> remoteJarsCount = new HashMap<String, Integer>();
				HashMap<String, ArrayList<JARData> > localJarsData = new HashMap<String, ArrayList<JARData> >();
				HashMap<String, ArrayList<JARData> > remoteJarsData = new HashMap<String, ArrayList<JARData> >();

				//for the local_CF_Apps
				for (int i = 0 ; i < local.length() ; i++)
				{
					try 
					{
						JSONObject jsonObject = local.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						localJarsData.put(jsonObject.getString("url"),jarArray);
						localJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				//for the remote CF Apps
				for (int i = 0 ; i < remote.length() ; i++)
				{
					try 
					{
						JSONObject jsonObject = remote.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						remoteJarsData.put(jsonObject.getString("url"),jarArray);
						remoteJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				
				//matching the CF App URLs
				for (int i = 0 ; i < remote.length() ; i++)
				{
					// Urls are matched against the raw arrays, not the maps, so an app dropped
					// during parsing still counts as present if it has a url, and a remote url
					// that appears twice without a local match prints twice.
					boolean found = false;
					try 
					{
						String remoteURL = remote.getJSONObject(i).getString("url");
						for (int j = 0 ; j < local.length(); j++)
						{
							// If a local entry before the match has no url, getString throws and
							// the catch below ends the scan for this remote url without printing
							// it.
							String localURL = local.getJSONObject(j).getString("url");
							
							if (remoteURL.equals(localURL))
							{
								found = true;
								break;
							}
						}
						if (!found)
						{
							System.out.println("New CF App added with url: " + remoteURL);
							found = false;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// A url can still be missing remotely here, e.g. local {a} and remote {b, c} print
				// b and c as added and a as removed.
				printUrlsNotIn(localJarsCount.keySet(), remoteJarsCount.keySet(), "CF App removed with url: ");
				
				// From here the per-url JAR comparison repeats the equal-count branch line for
				// line.
				for (Map.Entry<String, Integer> entry : remoteJarsCount.entrySet())
				{
					String key = entry.getKey();
					int value = entry.getValue();
					if (localJarsCount.containsKey(key))
					{
						if (localJarsCount.get(key) == value)
						{
							System.out.println("No new JARs added for the CF App with url");
							System.out.println(key);
							compareJars(localJarsData.get(key), remoteJarsData.get(key));
						}
						else 
						{
							if (localJarsCount.get(key) < value)
							{
								System.out.println("New JARs added for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < remoteArrayList.size(); x++)
								{
									JARData a = remoteArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < localArrayList.size(); y++)
									{
										JARData b = localArrayList.get(y);
										
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												System.out.println("Local Version - " + b.version);
												System.out.println("Remote Version - " + a.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + b.checksum);
												System.out.println("Remote Checksum - " + a.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is missing! " + a.name);
										found = false;
									}
								}
							}
							else 
							{
								System.out.println("JARs removed for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < localArrayList.size(); x++)
								{
									JARData a = localArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < remoteArrayList.size(); y++)
									{
										JARData b = remoteArrayList.get(y);
										
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												System.out.println("Local Version - " + a.version);
												System.out.println("Remote Version - " + b.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + a.checksum);
												System.out.println("Remote Checksum - " + b.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is removed! " + a.name);
										found = false;
									}
								}
							}
						}
					}
				}
			}
			else if (local.length() > remote.length())
			{
				// More local entries than remote: removed urls are found first by scanning the raw
				// arrays, before any maps are built, and added ones later through printUrlsNotIn.
				System.out.println("CF App/Apps is/are removed");
				
				//matching the CF App URLs
				for (int i = 0 ; i < local.length() ; i++)
				{
					boolean found = false;
					try 
					{
						String localURL = local.getJSONObject(i).getString("url");
						for (int j = 0 ; j < remote.length(); j++)
						{
							String remoteURL = remote.getJSONObject(j).getString("url");
							
							// Same matching as the added-url scan with the sides swapped; a remote
							// entry without a url before the match throws, and this local url goes
							// unprinted.
							if (remoteURL.equals(localURL))
							{
								found = true;
								break;
							}
						}
						if (!found)
						{
							System.out.println("CF App removed with url: " + localURL);
							found = false;
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				
				
				HashMap<String, Integer> localJarsCount = new HashMap<String, Integer>();
				HashMap<String, Integer> remoteJarsCount = new HashMap<String, Integer>();
				HashMap<String, ArrayList<JARData> > localJarsData = new HashMap<String, ArrayList<JARData> >();
				HashMap<String, ArrayList<JARData> > remoteJarsData = new HashMap<String, ArrayList<JARData> >();

				//for the local_CF_Apps
				for (int i = 0 ; i < local.length() ; i++)
				{
					try 
					{
						JSONObject jsonObject = local.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						localJarsData.put(jsonObject.getString("url"),jarArray);
						localJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				//for the remote CF Apps
				for (int i = 0 ; i < remote.length() ; i++)
				{
					try 
					{
						JSONObject jsonObject = remote.getJSONObject(i);
						JSONArray jsonArray = jsonObject.getJSONArray("files");
						ArrayList<JARData> jarArray = new ArrayList<JARData>();
						for (int j = 0 ; j < jsonArray.length(); j++)
						{
					    	JSONObject jarObject = jsonArray.getJSONObject(j);
					    	JARData jarData = new JARData(jarObject.getString("name"), jarObject.getString("version"), jarObject.getString("checksum"));
					    	jarArray.add(jarData);
					    }
						remoteJarsData.put(jsonObject.getString("url"),jarArray);
						remoteJarsCount.put(jsonObject.getString("url"), jsonObject.getJSONArray("files").length());
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// Example: local {a, b, c} and remote {a, d} print b and c as removed above and d
				// as added here.
				printUrlsNotIn(remoteJarsCount.keySet(), localJarsCount.keySet(), "New CF App added with url: ");
				
				// The per-url JAR comparison again repeats the equal-count branch.
				for (Map.Entry<String, Integer> entry : remoteJarsCount.entrySet())
				{
					String key = entry.getKey();
					int value = entry.getValue();
					if (localJarsCount.containsKey(key))
					{
						if (localJarsCount.get(key) == value)
						{
							System.out.println("No new JARs added for the CF App with url");
							System.out.println(key);
							compareJars(localJarsData.get(key), remoteJarsData.get(key));
						}
						else 
						{
							if (localJarsCount.get(key) < value)
							{
								System.out.println("New JARs added for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < remoteArrayList.size(); x++)
								{
									JARData a = remoteArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < localArrayList.size(); y++)
									{
										JARData b = localArrayList.get(y);
										
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												System.out.println("Local Version - " + b.version);
												System.out.println("Remote Version - " + a.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + b.checksum);
												System.out.println("Remote Checksum - " + a.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is missing! " + a.name);
										found = false;
									}
								}
							}
							else 
							{
								System.out.println("JARs removed for the CF App with url");
								System.out.println(key);
								ArrayList<JARData> localArrayList = localJarsData.get(key);
								ArrayList<JARData> remoteArrayList = remoteJarsData.get(key);
								
								for (int x = 0; x < localArrayList.size(); x++)
								{
									JARData a = localArrayList.get(x);
									boolean found = false;
									for (int y = 0; y < remoteArrayList.size(); y++)
									{
										JARData b = remoteArrayList.get(y);
										
										if (a.name.equals(b.name))
										{
											//now we can check for version and checksum
											if (a.version.equals(b.version))
											{
												System.out.println("Versions Matched!");
											}
											else
											{
												System.out.println("Version Mismatch");
												System.out.println("Local Version - " + a.version);
												System.out.println("Remote Version - " + b.version);
											}
											if (a.checksum.equals(b.checksum))
											{
												System.out.println("Checksum Matched!");
											}
											else
											{
												System.out.println("Checksum Mismatch");
												System.out.println("Local Checksum - " + a.checksum);
												System.out.println("Remote Checksum - " + b.checksum);
											}
											found = true;
											break;
										}
									}
									
									if (!found)
									{
										System.out.println("JAR is removed! " + a.name);
										found = false;
									}
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// Reached only when an array is null; validateJSON builds both arrays before calling
			// find, so its call never lands here.
			System.out.println("Some unknown error occurred!");
		}
	}

	/**
	 * Prints the message with each url of urls that others does not hold.
	 */
	private void printUrlsNotIn(Set<String> urls, Set<String> others, String message)
	{
		// Iteration follows the map's key order, not the input order; an empty urls set prints
		// nothing.
		for (String url : urls)
		{
			if (!others.contains(url))
			{
				System.out.println(message + url);
			}
		}
	}

	/**
	 * Each remote JAR is looked up locally by name, and only a changed version or checksum, or a
	 * name with no local match, is printed.
	 */
	private void compareJars(ArrayList<JARData> localArrayList, ArrayList<JARData> remoteArrayList)
	{
		// Only remote names are looked up locally, so for equal counts a JAR renamed remotely
		// prints "JAR is missing!" under its new name. Example: local x at 1.0 and remote x at 2.0
		// prints Version Mismatch with Local 1.0 and Remote 2.0.
		for (JARData a : remoteArrayList)
		{
			boolean found = false;
			for (JARData b : localArrayList)
			{
				// The first name match wins; the break keeps later local entries with the same
				// name from being compared.
				if (a.name.equals(b.name))
				{
					if (!a.version.equals(b.version))
					{
						System.out.println("Version Mismatch");
						System.out.println("Local Version - " + b.version);
						System.out.println("Remote Version - " + a.version);
					}
					if (!a.checksum.equals(b.checksum))
					{
						System.out.println("Checksum Mismatch");
						System.out.println("Local Checksum - " + b.checksum);
						System.out.println("Remote Checksum - " + a.checksum);
					}
					found = true;
					break;
				}
			}
			if (!found)
			{
				System.out.println("JAR is missing! " + a.name);
			}
		}
	}

	public void validateJSON()
	{

		//the string to hold the contents of the local metafile
		localJSONString = readFile();

		//the string to hold the contents of the remote metafile
		GetMetafile gmf = new GetMetafile();
		// Both texts are obtained before any parsing, so the local file is read and echoed even
		// when the fetched text later fails to parse.
		fetchedJSONString = gmf.getMetafile();

		try 
		{
			// Both texts are parsed first, so a reformatted but equivalent metafile needs no download.
			// Text that is not a JSON array throws JSONException, which lands in the catch below.
			JSONArray local_CF_Apps = new JSONArray(localJSONString);
			JSONArray remote_CF_Apps = new JSONArray(fetchedJSONString);
			// Because arrays compare as sets, a metafile whose apps or JARs are only reordered
			// counts as unchanged and find is not called.
			if (areEqual(local_CF_Apps, remote_CF_Apps))
			{
				System.out.println("\nNo download required!");
			}
			else
			{
				System.out.println("\nDownload required! Downloading the jars...");
				// The arrays passed here were just built and are non-null, so find takes one of
				// its three count branches.
				find(local_CF_Apps, remote_CF_Apps);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public String readFile()
	{
		// Returned as is after a failure, so a missing or unreadable file yields whatever text was
		// gathered before the error, possibly none.
		String output = "";
		try
		{
			// A relative path, resolved against the working directory, so the file is looked for
			// one directory above where the program is started.
			FileInputStream fstream = new FileInputStream("../Metafile.json");
			BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
			System.out.println("Reading");
			String strLine;
			// Lines are joined with no separator; JSON treats line breaks between tokens as
			// whitespace, so a well-formed file parses the same.
			while ((strLine = br.readLine()) != null)
			{
				output += strLine;
			}
			br.close();
			System.out.println("Local Metafile Contents \n" + output);
		}
		catch (Exception e)
		{
			// Any failure, including a missing file, is printed here and not rethrown, so
			// validateJSON goes on to fetch and parse.
			e.printStackTrace();
		}
		return output;
	}
}
