/*
 * Stand-in for the app's backend: the content behind BackendServer. Loads catalogue.json (kept
 * beside this class) and answers the content queries in the JSON shapes of the app's Gson models
 * (networks.response): sections, filtered and sorted show lists, full shows with seasons and
 * episodes, genres, categories, TV channels and the client app setting, wrapped in the
 * ClientResponse envelope and paged where the endpoint pages. Paths stay relative here;
 * BackendServer makes them absolute.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {
    static final int SECTIONS_PAGE = 10, SECTION_SHOWS_PAGE = 20, SHOWS_PAGE = 12, EPISODES_PAGE = 10;

    /** A request the server can't answer; its message goes back in the error envelope. */
    static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    private final JsonObject root, media;
    private final Map<String, JsonObject> shows = new LinkedHashMap<>(), sections = new LinkedHashMap<>(),
            actors = new LinkedHashMap<>(), seasons = new LinkedHashMap<>(), seasonShow = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    private volatile JsonObject appSetting;

    Catalogue() {
        try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("Can't read standin/backend/catalogue.json", e);
        }
        media = root.getAsJsonObject("media");
        appSetting = root.getAsJsonObject("appSetting");
        for (JsonElement g : root.getAsJsonArray("genres")) genres.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject());
        index(root.getAsJsonArray("actors"), actors);
        index(root.getAsJsonArray("sections"), sections);
        index(root.getAsJsonArray("shows"), shows);
        for (JsonObject show : shows.values()) {
            for (JsonElement s : array(show, "seasons")) {
                seasons.put(str(s.getAsJsonObject(), "id"), s.getAsJsonObject());
                seasonShow.put(str(s.getAsJsonObject(), "id"), show);
            }
        }
    }

    // ---- envelopes

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    /** Page {@code page} (1-based) of {@code items}; a page past the end is empty. */
    static JsonObject page(List<JsonElement> items, int page, int size) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) data.add(items.get(i));
        JsonObject o = ok(data);
        o.addProperty("currentPage", page);
        o.addProperty("pagesCount", (items.size() + size - 1) / size);
        return o;
    }

    // ---- queries

    JsonObject sections(int page, int showsPerSection) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject sec : sections.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(sec, "id"));
            o.addProperty("title", str(sec, "title"));
            JsonArray items = new JsonArray();
            for (JsonObject show : sectionShows(sec)) {
                if (items.size() < showsPerSection) items.add(summary(show));
            }
            o.add("shows", items);
            if (sec.has("actions")) o.add("actions", sec.get("actions"));
            list.add(o);
        }
        return page(list, page, SECTIONS_PAGE);
    }

    JsonObject sectionShows(String id, int page) {
        JsonObject sec = sections.get(id);
        if (sec == null) throw new Bad("No section with id " + id);
        return page(summaries(sectionShows(sec)), page, SECTION_SHOWS_PAGE);
    }

    /** filter has the keys of the app's Filter (categoryId, genreId, tagId, isMovie, year, rate, sortType). */
    JsonObject shows(JsonObject filter, int page) {
        return page(summaries(select(filter)), page, SHOWS_PAGE);
    }

    JsonObject search(String name) {
        String needle = name.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject show : shows.values()) {
            if (str(show, "title").toLowerCase(Locale.ROOT).contains(needle)) found.add(show);
        }
        JsonArray data = new JsonArray();
        summaries(found).forEach(data::add);
        return ok(data);
    }

    JsonObject fullShow(String id) {
        JsonObject show = shows.get(id);
        if (show == null) throw new Bad("No show with id " + id);
        JsonObject o = summary(show);
        JsonArray cast = new JsonArray();
        for (JsonElement a : array(show, "actors")) cast.add(actors.get(a.getAsString()));
        o.add("actors", cast);
        boolean movie = show.get("isMovie").getAsBoolean();
        // A movie carries its own media; a series carries it on each episode.
        o.add("files", movie ? videos(show, id) : new JsonArray());
        o.add("subtitles", movie ? subtitles(show, id) : new JsonArray());
        o.add("skips", movie ? times(show, "skips") : new JsonArray());
        o.add("familyModTimelines", movie ? times(show, "family") : new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonElement s : array(show, "seasons")) {
            JsonObject season = s.getAsJsonObject(), so = new JsonObject();
            so.addProperty("id", str(season, "id"));
            so.addProperty("seasonNumber", season.get("seasonNumber").getAsInt());
            JsonArray episodes = new JsonArray();
            episodes(show, season).forEach(episodes::add);
            so.add("episodes", episodes);
            list.add(so);
        }
        o.add("seasons", list);
        return ok(o);
    }

    JsonObject episodes(String seasonId, int page) {
        JsonObject season = seasons.get(seasonId);
        if (season == null) throw new Bad("No season with id " + seasonId);
        return page(episodes(seasonShow.get(seasonId), season), page, EPISODES_PAGE);
    }

    JsonObject genres() {
        return ok(root.get("genres"));
    }

    JsonObject categories() {
        return ok(root.get("categories"));
    }

    JsonArray tvCategories() {
        return root.getAsJsonArray("tvCategories");
    }

    JsonObject appSetting() {
        return ok(appSetting);
    }

    /** The length in seconds of the video at a media path: a trailer's, a movie's or an episode's, from the media block. */
    int videoSeconds(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String kind = name.startsWith("trailer-") ? "trailer" : shows.containsKey(name.split("-")[0]) ? "movie" : "episode";
        return media.getAsJsonObject("seconds").get(kind).getAsInt();
    }

    void setLatestVersion(int versionCode, String versionName) {
        JsonObject o = appSetting.deepCopy();
        o.addProperty("versionCode", versionCode);
        o.addProperty("versionName", versionName);
        appSetting = o;
    }

    // ---- helpers

    private List<JsonObject> sectionShows(JsonObject sec) {
        if (!sec.has("shows")) return select(sec.getAsJsonObject("actions"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : sec.getAsJsonArray("shows")) list.add(shows.get(id.getAsString()));
        return list;
    }

    private List<JsonObject> select(JsonObject f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shows.values()) {
            if (set(f, "isMovie") && s.get("isMovie").getAsBoolean() != f.get("isMovie").getAsBoolean()) continue;
            if (set(f, "year") && s.get("year").getAsInt() != Integer.parseInt(f.get("year").getAsString().trim())) continue;
            if (set(f, "rate") && s.get("rate").getAsDouble() < f.get("rate").getAsDouble()) continue;
            if (!has(s, "genres", f, "genreId") || !has(s, "categories", f, "categoryId") || !has(s, "tags", f, "tagId")) continue;
            list.add(s);
        }
        if (set(f, "sortType")) list.sort(sort(f.get("sortType").getAsInt()));
        return list;
    }

    /** The app's sort types (FilterActivity.loadSorts): 1/2 year, 3/4 rate, 5/6 views, 7/8 last update; odd ascending, even descending. */
    private static Comparator<JsonObject> sort(int type) {
        Comparator<JsonObject> c;
        switch ((type + 1) / 2) {
            case 1: c = Comparator.comparingInt(s -> s.get("year").getAsInt()); break;
            case 2: c = Comparator.comparingDouble(s -> s.get("rate").getAsDouble()); break;
            case 3: c = Comparator.comparingInt(s -> s.get("views").getAsInt()); break;
            case 4: c = Comparator.comparing(s -> str(s, "updated")); break;
            default: throw new Bad("sortType must be 1 to 8");
        }
        return type % 2 == 0 ? c.reversed() : c;
    }

    private static boolean set(JsonObject f, String key) {
        return f.has(key) && !f.get(key).isJsonNull();
    }

    /** True when the filter leaves {@code key} unset or the show's id list holds its value. */
    private static boolean has(JsonObject show, String list, JsonObject f, String key) {
        if (!set(f, key)) return true;
        for (JsonElement e : array(show, list)) if (e.getAsInt() == f.get(key).getAsInt()) return true;
        return false;
    }

    private List<JsonElement> summaries(List<JsonObject> list) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject s : list) out.add(summary(s));
        return out;
    }

    /** A show as the lists carry it: no actors, media or seasons. */
    private JsonObject summary(JsonObject show) {
        String id = str(show, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(show, "title"));
        o.addProperty("rate", show.get("rate").getAsString());
        o.addProperty("year", show.get("year").getAsString());
        o.addProperty("isMovie", show.get("isMovie").getAsBoolean());
        o.addProperty("description", str(show, "description"));
        o.addProperty("views", show.get("views").getAsInt());
        for (String key : new String[]{"photoUrl", "smallPhotoUrl", "coverPhotoUrl", "featuredLogo", "trailerLink"}) {
            o.addProperty(key, show.has(key) ? str(show, key) : str(media, key).replace("{id}", id));
        }
        if (show.has("youTubeId")) o.addProperty("youTubeId", str(show, "youTubeId"));
        JsonArray list = new JsonArray();
        for (JsonElement g : array(show, "genres")) list.add(genres.get(g.getAsInt()));
        o.add("genres", list);
        return o;
    }

    private List<JsonElement> episodes(JsonObject show, JsonObject season) {
        List<JsonElement> list = new ArrayList<>();
        int n = 0;
        for (JsonElement title : season.getAsJsonArray("episodes")) {
            String id = str(season, "id") + String.format(Locale.ROOT, "%02d", ++n);
            JsonObject e = new JsonObject();
            e.addProperty("id", id);
            e.addProperty("title", title.getAsString());
            e.addProperty("episodeNumber", n);
            e.addProperty("seasonNumber", season.get("seasonNumber").getAsInt());
            e.addProperty("photoUrl", str(media, "episodePhoto").replace("{id}", id));
            e.add("files", videos(show, id));
            e.add("subtitles", subtitles(show, id));
            e.add("skips", times(show, "skips"));
            e.add("familyModTimelines", times(show, "family"));
            list.add(e);
        }
        return list;
    }

    private JsonArray videos(JsonObject show, String id) {
        JsonArray list = new JsonArray();
        for (JsonElement res : array(show, "resolutions")) {
            JsonObject v = new JsonObject();
            v.addProperty("resolution", res.getAsInt());
            v.addProperty("path", str(media, "video").replace("{id}", id).replace("{res}", res.getAsString()));
            list.add(v);
        }
        return list;
    }

    private JsonArray subtitles(JsonObject show, String id) {
        JsonArray list = new JsonArray();
        for (JsonElement lang : array(show, "subtitles")) {
            JsonObject s = new JsonObject();
            s.addProperty("language", lang.getAsString());
            s.addProperty("path", str(media, "subtitle").replace("{id}", id).replace("{lang}", lang.getAsString()));
            list.add(s);
        }
        return list;
    }

    private static JsonArray times(JsonObject show, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement range : array(show, key)) {
            JsonObject t = new JsonObject();
            t.addProperty("startTime", range.getAsJsonArray().get(0).getAsDouble());
            t.addProperty("endTime", range.getAsJsonArray().get(1).getAsDouble());
            list.add(t);
        }
        return list;
    }

    private static void index(JsonArray items, Map<String, JsonObject> into) {
        for (JsonElement e : items) into.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
