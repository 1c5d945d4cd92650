/*
 * Keeps one process-wide store of explore entries in two maps keyed by Long id: workout tag
 * entries and workout list entries. Each entry holds a set of integer tags, a clicked flag and a
 * level derived from both. The first successful load() restores both maps from JSON strings saved
 * through ExplorePrefs. Every load() then merges the incoming "workout" and "workoutlist" sections
 * into them and writes both maps back. Lookups return null until load() has created the store.
 */
package app.explore2;

import android.content.Context;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExploreCache {
	/**
	 * Stays null until load() is called with a non-null context and data, so every lookup returns
	 * null before that.
	 */
	public static ExploreStore store;

	public final static class ExploreEntry implements Serializable {

		/**
		 * Holds Integer tags. Duplicates collapse, and iteration order is unspecified, so the
		 * order of the text written by toJson() is not fixed.
		 */
		public final HashSet tags = new HashSet();
		/**
		 * Is -1 until fromJson() or parseEntries() assigns the id the entry is stored under.
		 */
		public long key = -1;

		/** Level derived from the tags and the clicked flag, see updateLevel() */
		public int level = 0;
		/**
		 * Is not written by toJson(). On restore it is set by which saved key the entry came from:
		 * false for "explore_tag", true for "explore_list_tag".
		 */
		public boolean fromList = false;

		/** A flag if this entry has been opened */
		public boolean clicked = false;

		/**
		 * Parses "tag" as comma-separated integers, so "1,2" gives {1,2}. Parsing stops at the
		 * first bad item and keeps what came before it, so "1,x,2" keeps only 1. A missing tag or
		 * "" leaves the set empty. The entry is still built and returned either way.
		 */
		public static ExploreEntry fromJson(JSONObject data, boolean fromlist, long id) {
			ExploreEntry entry = new ExploreEntry();
			try {
				// workout tag
				String workoutvalue = data.getString("tag");
				// parse values
				String[] items = workoutvalue.split(",");
				for (int i = 0; i < items.length; i++) {
					entry.tags.add(Integer.valueOf(items[i]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			entry.key = id;
			entry.clicked = data.optBoolean("click", false);
			entry.fromList = fromlist;
			entry.updateLevel();
			return entry;
		}

		/** Convert to JSON */
		public final JSONObject toJson() {
			JSONObject jentry = null;
			try {
				jentry = new JSONObject();
				jentry.put("click", this.clicked);

				String workoutValue = "";
				int i = 0;
				for (Iterator iterator = tags.iterator(); iterator.hasNext();) {
					Integer t = (Integer) iterator.next();
					i++;
					// The counter keeps the comma off the last tag, so {1,2,3} becomes "1,2,3" and
					// an empty set becomes "".
					if (i < tags.size()) {
						workoutValue += t + ",";
					} else {
						workoutValue += t;
					}
				}
				jentry.put("tag", workoutValue);
			} catch (JSONException e) {
				e.printStackTrace();
				// A null result makes the save methods skip this entry.
				jentry = null;
			}

			return jentry;
		}

		/** Update the level */
		public final void updateLevel() {
			// A tag of 2 sets level 2, but a tag of 1 on an unclicked entry then overrides it to
			// 1. For example, {1,2} unclicked gives 1 and {1,2} clicked gives 2. The level is
			// never reset, so {1} clicked keeps its previous level, 0 for a new entry.
			if (tags.contains(2))
				this.level = 2;

			if (tags.contains(1) && !this.clicked)
				this.level = 1;
		}

	}

	public static final class ExploreStore {
		public ConcurrentHashMap tagEntries = null;
		public ConcurrentHashMap listEntries = null;

		/**
		 * Save tag entries under the "explore_tag" key.
		 */
		public final void saveTagEntries(Context ctx) {
			JSONObject json = new JSONObject();

			ConcurrentHashMap entries = tagEntries;
			// The map's key set iterates weakly consistently, so an entry removed meanwhile can
			// come back null from get() and is skipped.
			for (Iterator itr = ((AbstractMap) entries).keySet().iterator(); itr.hasNext();) {
				Long key = (Long) itr.next();

				ExploreEntry entry = (ExploreEntry) entries.get(key);
				if (entry == null) {
					continue;
				}

				JSONObject jentry = entry.toJson();
				if (jentry == null) {
					continue;
				}

				try {
					// The id becomes the property name, for example
					// {"12":{"click":false,"tag":"1,2"}}. load() parses that name back into a
					// Long.
					json.put(key + "", jentry);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The whole map is written as one string, replacing what was stored before.
			ExplorePrefs.putExploreString(ctx, "explore_tag", json.toString());
		}

		/**
		 * Save list entries under the "explore_list_tag" key.
		 */
		public final void saveListEntries(Context ctx) {
			JSONObject json = new JSONObject();

			ConcurrentHashMap entries = listEntries;
			for (Iterator itr = ((AbstractMap) entries).keySet().iterator(); itr.hasNext();) {
				Long key = (Long) itr.next();

				ExploreEntry entry = (ExploreEntry) entries.get(key);
				if (entry == null) {
					continue;
				}

				JSONObject jentry = entry.toJson();
				if (jentry == null) {
					continue;
				}

				try {
					json.put(key + "", jentry);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			ExplorePrefs.putExploreString(ctx, "explore_list_tag", json.toString());
		}
	}

	/**
	 * Merge the comma separated tags of one section into the given entries.
	 * 
	 * @param key
	 *            the section key
	 */
	public static void parseEntries(boolean fromlist, JSONObject workout, String key, ConcurrentHashMap entries) {
		// The section maps id strings to tag strings, for example {"12":"1,2"}. A missing section
		// changes nothing.
		if (workout.has(key)) {
			try {
				JSONObject section = workout.getJSONObject(key);
				for (Iterator kitr = section.keys(); kitr.hasNext();) {
					try {
						Long k = Long.valueOf((String) kitr.next());
						String v = section.getString("" + k);
						// A known id only gains tags: none are removed and its clicked flag is
						// kept. Its level is then recomputed.
						if (entries.containsKey(k)) {
							ExploreEntry old = (ExploreEntry) entries.get(k);
							try {
								String[] items = v.split(",");
								for (int i = 0; i < items.length; i++) {
									Integer tag = Integer.valueOf(items[i]);
									if (!old.tags.contains(tag)) {
										old.tags.add(tag);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							old.updateLevel();
						} else {
							ExploreEntry entry = new ExploreEntry();
							try {
								String[] items = v.split(",");
								for (int i = 0; i < items.length; i++) {
									entry.tags.add(Integer.valueOf(items[i]));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							entry.updateLevel();
							entry.key = k;
							entry.fromList = fromlist;

							// A new entry starts unclicked. An id that does not parse as a Long is
							// skipped by the catch below.
							entries.put(k, entry);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Load the JSON data into cache.
	 */
	public static void load(JSONObject jsonData, Context ctx) {
		if (ctx == null || jsonData == null) {
			return;
		}

		if (store == null) {
			// restore the saved entries

			ExploreStore theStore = new ExploreStore();
			theStore.tagEntries = new ConcurrentHashMap();
			theStore.listEntries = new ConcurrentHashMap();
			// The store is published before the restore, so a failed restore still leaves empty
			// maps and restore runs only once per process.
			store = theStore;

			try {
				String data = ExplorePrefs.getExploreString(ctx, "explore_tag");
				// Saved text that does not parse as a JSON object throws JSONException, which
				// leaves this map empty. A bad single entry is skipped alone.
				JSONObject json = new JSONObject(data);
				for (Iterator itr = json.keys(); itr.hasNext();) {
					try {
						String key = (String) itr.next();
						Long k = Long.valueOf(key);
						ExploreEntry entry = ExploreEntry.fromJson(json.getJSONObject(key), false, k);
						theStore.tagEntries.put(k, entry);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				String data = ExplorePrefs.getExploreString(ctx, "explore_list_tag");
				JSONObject json = new JSONObject(data);
				for (Iterator itr = json.keys(); itr.hasNext();) {
					try {
						String key = (String) itr.next();
						Long k = Long.valueOf(key);
						ExploreEntry entry = ExploreEntry.fromJson(json.getJSONObject(key), true, k);
						theStore.listEntries.put(k, entry);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// parse the tag section
		parseEntries(false, jsonData, "workout", store.tagEntries);

		// parse the list section
		parseEntries(true, jsonData, "workoutlist", store.listEntries);

		// Saving after the merge persists the tags just added.
		store.saveTagEntries(ctx);
		store.saveListEntries(ctx);
	}

	/**
	 * Look up the entry of a workout list.
	 */
	public static ExploreEntry getListEntry(long workoutlistId) {
		if (store != null) {
			// The long is boxed to a Long, which matches the stored keys.
			return (ExploreEntry) store.listEntries.get(workoutlistId);
		}
		return null;
	}

	/**
	 * Look up an entry by a key of the form "type_id", where type 3 is a
	 * workout and type 4 a workout list.
	 */
	public static ExploreEntry getEntryByKey(String key) {
		try {
			String[] keys = key.split("_");

			if (Integer.valueOf(keys[0]) == 3) {
				// The Integer is widened to a long and boxed as a Long, so "3_15" looks up key
				// 15L. An Integer key would not equal the stored Long keys. An id outside int
				// range, or a key with no "_", throws and returns null.
				long workoutId = Integer.valueOf(keys[1]);
				if (store != null) {
					return (ExploreEntry) store.tagEntries.get(workoutId);
				}
				return null;
			} else if (Integer.valueOf(keys[0]) == 4) {
				long workoutListId = Integer.valueOf(keys[1]);
				return getListEntry(workoutListId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
