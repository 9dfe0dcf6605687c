// Stands in for the app's backend (its REST API; Relay.java is its Socket.IO relay). The real
// server cannot be had, so this small program keeps everything in memory, seeded from
// stubs/seed.json, and answers the calls RecipeClient makes. Not part of the app.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/** REST on 127.0.0.1:18080 (-Dbackend.port), Socket.IO on 127.0.0.1:18081 (-Dbackend.socketPort). */
public final class Backend {
    static final Gson GSON = new Gson();
    static final int PAGE_SIZE = Integer.getInteger("backend.pageSize", 20);
    private static HttpServer http;
    private static Relay relay;
    private static volatile Backend state;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in: REST http://127.0.0.1:" + http.getAddress().getPort()
                + ", Socket.IO http://127.0.0.1:" + relay.port);
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
    }

    /** Starts both servers with fresh state from the seed file; when they already run, only the state is renewed. */
    public static synchronized void start() throws IOException {
        state = new Backend(Path.of(System.getProperty("backend.seed", "stubs/seed.json")));
        if (http == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true"); // no 40 ms delayed-ACK stall per reply
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 18080)), 0);
            http.createContext("/", Backend::handle);
            http.start();
        }
        if (relay == null) {
            relay = new Relay("127.0.0.1", Integer.getInteger("backend.socketPort", 18081));
            relay.start();
        }
    }

    /** Stops both servers (the Socket.IO side takes about 4 s to wind down). */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (relay != null) relay.stop();
        http = null;
        relay = null;
    }

    // ---- state -------------------------------------------------------------------------------

    static final class User { int id; String name, email, username, password; boolean admin; }
    static final class Share { int owner, user; boolean complete; }
    static final class Ingredient { int id; String name, amount; }
    static final class Recipe {
        int id, userId, preheat, cost; String name = "", directions = "", date, picture = "";
        List<Ingredient> ingredients = new ArrayList<>(); List<Integer> tags = new ArrayList<>();
        Map<Integer, Integer> ratings = new HashMap<>();
        double rating() { return ratings.values().stream().mapToInt(i -> i).average().orElse(0); }
    }
    static final class GroceryList { int id, userId; String name, date; List<Item> items = new ArrayList<>(); }
    static final class Item { int id, recipeId, order; String amount = "", item = "", recipeName = ""; boolean purchased; }
    static final class Entry { int id, userId, recipeId; LocalDate date; String recipe, entry; }

    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<Share> shares = new ArrayList<>();
    final Map<Integer, String> tags = new LinkedHashMap<>();
    final Map<Integer, Recipe> recipes = new LinkedHashMap<>();
    final Map<Integer, byte[]> images = new HashMap<>();
    final Map<Integer, GroceryList> lists = new LinkedHashMap<>();
    final Map<Integer, Entry> entries = new LinkedHashMap<>();
    final Map<String, Integer> sequences = new HashMap<>();

    Backend(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("tags")) tags.put(num(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = num(o, "id"); u.name = str(o, "name"); u.email = str(o, "email");
            u.username = str(o, "username") != null ? str(o, "username") : u.email;
            u.password = str(o, "password"); u.admin = bool(o, "admin");
            users.put(u.id, u);
            sequences.merge("user", u.id, Math::max);
        }
        for (JsonElement e : seed.getAsJsonArray("shares")) {
            Share s = new Share();
            s.owner = num(e.getAsJsonObject(), "owner"); s.user = num(e.getAsJsonObject(), "user");
            s.complete = bool(e.getAsJsonObject(), "complete");
            shares.add(s);
        }
    }

    int next(String kind) { return sequences.merge(kind, 1, Integer::sum); }

    // ---- HTTP --------------------------------------------------------------------------------

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/images/")) {
                byte[] image;
                Backend s = state;
                synchronized (s) { image = s.images.get(Integer.valueOf(path.replaceAll("^/images/|\\.jpg$", ""))); }
                if (image == null) throw new Fail(404, "no such image");
                out = image;
                type = "image/jpeg";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                Object reply;
                Backend s = state;
                synchronized (s) {
                    reply = s.call(ex.getRequestMethod() + " " + path, query(ex.getRequestURI().getRawQuery()),
                            body, ex.getRequestHeaders().getFirst("Authorization"));
                }
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(map("success", false, "message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = GSON.toJson(map("success", false, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    Object call(String route, Map<String, List<String>> q, JsonObject b, String auth) {
        switch (route) {
            case "POST /login": return login(b);
            case "POST /user": return createUser(b);
            case "POST /reset-password":
                if (findUser(str(b, "email")) == null) throw new Fail(404, "no account with that email");
                return reply(true);
            // reading recipes and tags needs no account: the recipe screens show them logged out too
            case "GET /tags": return reply(true, "tags", tags.entrySet().stream().map(t -> map("id", t.getKey(), "name", t.getValue())).collect(Collectors.toList()));
            case "GET /recipes": return search(q);
            case "GET /recipe": return reply(true, "recipe", recipeJson(recipe(Integer.parseInt(first(q, "id", "")))));
            default: break;
        }
        Integer userId = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        if (userId == null) throw new Fail(401, "log in first");
        User u = users.get(userId);
        switch (route) {
            case "POST /verify-password": return reply(u.password.equals(str(b, "password")));
            case "PUT /user": return updateUser(u, b);
            case "GET /sharing": return reply(true, "users", shares.stream().filter(s -> s.user == u.id)
                    .map(s -> map("user_id", s.owner, "name", users.get(s.owner).name, "complete", s.complete)).collect(Collectors.toList()));
            case "POST /recipe": return createRecipe(u, b);
            case "PUT /recipe": return updateRecipe(u, b);
            case "DELETE /recipe": {
                Recipe r = editable(u, num(b, "recipe_id"));
                recipes.remove(r.id);
                images.remove(imageNumber(r.picture));
                return reply(true, "deleted", true);
            }
            case "PUT /rating": {
                Recipe r = recipe(num(b, "recipe_id"));
                Integer rating = num(b, "rating");
                if (rating == null || rating < 1 || rating > 5) throw new Fail(400, "rating must be 1 to 5");
                r.ratings.put(u.id, rating);
                return reply(true, "rating", r.rating(), "count_raters", r.ratings.size());
            }
            case "GET /grocery-lists": return reply(true, "groceryLists", lists.values().stream().filter(g -> g.userId == u.id)
                    .sorted(Comparator.comparingInt((GroceryList g) -> g.id).reversed()).map(g -> listJson(g, false)).collect(Collectors.toList()));
            case "GET /grocery-list": return reply(true, "groceryList", listJson(list(u, Integer.parseInt(first(q, "id", ""))), true));
            case "POST /grocery-list": {
                GroceryList g = new GroceryList();
                g.name = str(b, "name");
                if (g.name == null || g.name.isBlank()) throw new Fail(400, "name is required");
                g.id = next("list"); g.userId = u.id; g.date = LocalDate.now().toString();
                lists.put(g.id, g);
                return reply(true, "groceryList", listJson(g, true));
            }
            case "PUT /grocery-list": return saveList(list(u, num(b, "id")), b);
            case "DELETE /grocery-list": lists.remove(list(u, num(b, "id")).id); return reply(true, "deleted", true);
            case "PUT /add-recipe-to": {
                Recipe r = recipe(num(b, "recipe_id"));
                GroceryList g = list(u, num(b, "grocery_list_id"));
                int order = g.items.stream().mapToInt(i -> i.order + 1).max().orElse(0);
                for (Ingredient ing : r.ingredients) {
                    Item i = new Item();
                    i.id = next("item"); i.amount = ing.amount; i.item = ing.name; i.recipeId = r.id; i.recipeName = r.name; i.order = order++;
                    g.items.add(i);
                }
                return reply(true, "groceryList", listJson(g, true));
            }
            case "PUT /toggle-purchased": {
                Integer id = num(b, "id");
                Item item = lists.values().stream().filter(g -> g.userId == u.id).flatMap(g -> g.items.stream())
                        .filter(i -> id != null && i.id == id).findFirst().orElseThrow(() -> new Fail(404, "no such item"));
                item.purchased = !item.purchased;
                return reply(true, "id", item.id, "purchased", item.purchased);
            }
            case "GET /calendar": {
                LocalDate start = LocalDate.parse(first(q, "start", "")), end = LocalDate.parse(first(q, "end", ""));
                return reply(true, "calendar_entries", entries.values().stream()
                        .filter(e -> e.userId == u.id && !e.date.isBefore(start) && !e.date.isAfter(end))
                        .sorted(Comparator.comparing((Entry e) -> e.date).thenComparingInt(e -> e.id))
                        .map(this::entryJson).collect(Collectors.toList()));
            }
            case "POST /calendar": {
                Entry e = new Entry();
                e.date = LocalDate.parse(str(b, "date"));
                Integer recipeId = num(b, "recipe_id");
                e.recipeId = recipeId == null ? 0 : recipeId;
                e.recipe = nz(str(b, "recipe"));
                if (e.recipeId != 0 && recipes.containsKey(e.recipeId)) e.recipe = recipes.get(e.recipeId).name;
                e.entry = nz(str(b, "entry"));
                if (e.recipeId == 0 && e.recipe.isBlank() && e.entry.isBlank()) throw new Fail(400, "a recipe or text is required");
                e.id = next("entry"); e.userId = u.id;
                entries.put(e.id, e);
                return reply(true, "entry_id", e.id);
            }
            case "DELETE /calendar": {
                Entry e = entries.get(num(b, "id"));
                boolean deleted = e != null && e.userId == u.id && entries.remove(e.id) != null;
                return reply(true, "deleted", deleted);
            }
            default: throw new Fail(404, "no such call: " + route);
        }
    }

    // ---- accounts ----------------------------------------------------------------------------

    User findUser(String login) {
        if (login == null) return null;
        return users.values().stream().filter(u -> login.trim().equalsIgnoreCase(u.username) || login.trim().equalsIgnoreCase(u.email))
                .findFirst().orElse(null);
    }

    Object login(JsonObject b) {
        User u = findUser(str(b, "username"));
        if (u == null || !u.password.equals(str(b, "password"))) throw new Fail(401, "wrong username or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return reply(true, "token", token, "user", userJson(u));
    }

    Object createUser(JsonObject b) {
        User u = new User();
        u.name = str(b, "name"); u.email = str(b, "email"); u.password = str(b, "password");
        if (u.name == null || u.name.isBlank() || u.email == null || u.email.isBlank() || u.password == null || u.password.isEmpty())
            throw new Fail(400, "name, email and password are required");
        if (findUser(u.email) != null) throw new Fail(409, "an account with that email exists");
        u.email = u.email.trim(); u.username = u.email; u.id = next("user");
        users.put(u.id, u);
        return reply(true, "user", userJson(u));
    }

    Object updateUser(User u, JsonObject b) {
        String name = str(b, "name"), password = str(b, "password");
        if (name != null && !name.isBlank()) u.name = name;
        if (password != null && !password.isEmpty()) u.password = password;
        return reply(true, "user", userJson(u));
    }

    static Map<String, Object> userJson(User u) { return map("id", u.id, "username", u.username, "name", u.name, "admin", u.admin); }

    // ---- recipes -----------------------------------------------------------------------------

    Recipe recipe(Integer id) {
        Recipe r = id == null ? null : recipes.get(id);
        if (r == null) throw new Fail(404, "no such recipe");
        return r;
    }

    /** The owner, an admin, or a user the owner shares recipes with may change a recipe. */
    Recipe editable(User u, Integer id) {
        Recipe r = recipe(id);
        if (r.userId != u.id && !u.admin && shares.stream().noneMatch(s -> s.owner == r.userId && s.user == u.id))
            throw new Fail(403, "not allowed to change this recipe");
        return r;
    }

    Object createRecipe(User u, JsonObject b) {
        Recipe r = new Recipe();
        apply(r, b);
        if (r.name.isBlank()) throw new Fail(400, "name is required");
        r.id = next("recipe"); r.userId = u.id; r.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        recipes.put(r.id, r);
        return reply(true, "recipe", recipeJson(r));
    }

    Object updateRecipe(User u, JsonObject b) {
        Recipe r = editable(u, num(b, "recipe_id"));
        apply(r, b);
        return reply(true, "recipe", recipeJson(r));
    }

    /** Sets only the fields the body carries (updates are partial); lists given replace the old ones. */
    void apply(Recipe r, JsonObject b) {
        if (str(b, "name") != null) r.name = str(b, "name");
        if (str(b, "directions") != null) r.directions = str(b, "directions");
        if (num(b, "preheat_temperature") != null) r.preheat = num(b, "preheat_temperature");
        if (num(b, "relative_cost") != null) r.cost = num(b, "relative_cost");
        if (r.cost < 0 || r.cost > 4) throw new Fail(400, "relative_cost must be 1 to 4");
        if (b.has("ingredients") && b.get("ingredients").isJsonArray()) {
            r.ingredients = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("ingredients")) {
                Ingredient i = new Ingredient();
                i.id = next("ingredient");
                i.name = nz(str(e.getAsJsonObject(), "ingredient", "name"));
                i.amount = nz(str(e.getAsJsonObject(), "amount"));
                r.ingredients.add(i);
            }
        }
        if (b.has("tags") && b.get("tags").isJsonArray()) {
            r.tags = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("tags")) {
                Integer id = e.isJsonObject() ? num(e.getAsJsonObject(), "tag_id", "id") : Integer.valueOf(e.getAsInt());
                if (!tags.containsKey(id)) throw new Fail(400, "no such tag: " + id);
                if (!r.tags.contains(id)) r.tags.add(id);
            }
        }
        String picture = str(b, "picture");
        if (picture != null && !picture.isEmpty() && !picture.equals(r.picture)) { // a picture path sent back is no new picture
            byte[] bytes = Base64.getMimeDecoder().decode(picture.substring(picture.indexOf(',') + 1));
            images.remove(imageNumber(r.picture));
            int n = next("image");
            images.put(n, bytes);
            r.picture = "/images/" + n + ".jpg";
        }
    }

    static Integer imageNumber(String picture) {
        return picture.isEmpty() ? null : Integer.valueOf(picture.replaceAll("^/images/|\\.jpg$", ""));
    }

    Map<String, Object> recipeJson(Recipe r) {
        Map<String, Object> m = summaryJson(r);
        m.put("directions", r.directions);
        m.put("preheat_temperature", r.preheat);
        m.put("picture", r.picture);
        m.put("user_id", r.userId);
        m.put("user", users.get(r.userId).name);
        m.put("tags", r.tags.stream().map(t -> map("id", t, "name", tags.get(t))).collect(Collectors.toList()));
        m.put("ingredients", r.ingredients.stream().map(i -> map("ingredient_id", i.id, "ingredient", i.name, "amount", i.amount))
                .collect(Collectors.toList()));
        return m;
    }

    static Map<String, Object> summaryJson(Recipe r) {
        return map("recipe_id", r.id, "name", r.name, "date_inserted", r.date, "thumbnail", r.picture,
                "rating", r.rating(), "count_raters", r.ratings.size(), "relative_cost", r.cost);
    }

    /** search (search_type "all": every word, "exact": the phrase; in name and ingredients), relative_cost and
     *  tag_id repeated (any listed cost; every listed tag), rating (minimum average), sort, page. */
    Object search(Map<String, List<String>> q) {
        String text = first(q, "search", "").trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        boolean exact = first(q, "search_type", "all").equals("exact");
        List<Integer> costs = q.getOrDefault("relative_cost", List.of()).stream().map(Integer::valueOf).collect(Collectors.toList());
        List<Integer> tagIds = q.getOrDefault("tag_id", List.of()).stream().map(Integer::valueOf).collect(Collectors.toList());
        double minRating = Double.parseDouble(first(q, "rating", "0"));
        int page = Math.max(1, Integer.parseInt(first(q, "page", "1")));
        Comparator<Recipe> newest = Comparator.comparing((Recipe r) -> r.date).thenComparingInt(r -> r.id).reversed();
        Comparator<Recipe> order;
        switch (first(q, "sort", "date")) {
            case "cost-low": order = Comparator.comparingInt((Recipe r) -> r.cost).thenComparing(newest); break;
            case "cost-high": order = Comparator.comparingInt((Recipe r) -> -r.cost).thenComparing(newest); break;
            case "rating": order = Comparator.comparingDouble((Recipe r) -> -r.rating()).thenComparing(newest); break;
            default: order = newest;
        }
        List<Recipe> found = recipes.values().stream().filter(r -> {
            List<String> fields = new ArrayList<>(List.of(r.name));
            r.ingredients.forEach(i -> fields.add(i.name));
            fields.replaceAll(f -> f.toLowerCase(Locale.ROOT).replaceAll("\\s+", " "));
            boolean textOk = text.isEmpty() || (exact ? fields.stream().anyMatch(f -> f.contains(text))
                    : Arrays.stream(text.split(" ")).allMatch(w -> fields.stream().anyMatch(f -> f.contains(w))));
            return textOk && (costs.isEmpty() || costs.contains(r.cost)) && r.tags.containsAll(tagIds) && r.rating() >= minRating;
        }).sorted(order).collect(Collectors.toList());
        List<Object> pageItems = found.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(Backend::summaryJson).collect(Collectors.toList());
        return reply(true, "recipes", map("count", found.size(), "recipes", pageItems));
    }

    // ---- grocery lists and calendar ----------------------------------------------------------

    GroceryList list(User u, Integer id) {
        GroceryList g = id == null ? null : lists.get(id);
        if (g == null || g.userId != u.id) throw new Fail(404, "no such grocery list");
        return g;
    }

    /** Replaces the items in the order given; an item keeps its id when it names one of this list's items. */
    Object saveList(GroceryList g, JsonObject b) {
        String name = str(b, "name");
        if (name != null && !name.isBlank()) g.name = name;
        if (b.has("items") && b.get("items").isJsonArray()) {
            Map<Integer, Item> old = g.items.stream().collect(Collectors.toMap(i -> i.id, i -> i));
            List<Item> items = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject o = e.getAsJsonObject();
                Integer id = num(o, "id"), recipeId = num(o, "recipe_id"), order = num(o, "order");
                Item i = new Item();
                i.id = id != null && old.remove(id) != null ? id : next("item");
                i.amount = nz(str(o, "amount"));
                i.item = nz(str(o, "item"));
                i.recipeId = recipeId == null ? 0 : recipeId;
                i.recipeName = nz(str(o, "recipe_name"));
                i.purchased = bool(o, "purchased");
                i.order = order == null ? items.size() : order;
                items.add(i);
            }
            g.items = items;
        }
        return reply(true, "groceryList", listJson(g, true));
    }

    Map<String, Object> listJson(GroceryList g, boolean withItems) {
        Map<String, Object> m = map("id", g.id, "name", g.name, "date_inserted", g.date, "shared_by", "",
                "purchased_count", (int) g.items.stream().filter(i -> i.purchased).count(), "item_count", g.items.size());
        if (withItems) m.put("items", g.items.stream().sorted(Comparator.comparingInt(i -> i.order)).map(i -> {
            Map<String, Object> im = map("id", i.id, "amount", i.amount, "item", i.item, "recipe_name", i.recipeName,
                    "purchased", i.purchased, "order", i.order);
            if (i.recipeId != 0) im.put("recipe_id", i.recipeId);
            return im;
        }).collect(Collectors.toList()));
        return m;
    }

    Map<String, Object> entryJson(Entry e) {
        Map<String, Object> m = map("id", e.id, "date", e.date.toString());
        if (e.recipeId != 0) m.put("recipe_id", e.recipeId);
        m.put("recipe", recipes.containsKey(e.recipeId) ? recipes.get(e.recipeId).name : e.recipe);
        m.put("entry", e.entry);
        return m;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {"success": success, "data": {key: value, ...}} */
    static Map<String, Object> reply(boolean success, Object... data) { return map("success", success, "data", map(data)); }

    static JsonElement get(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k);
        return null;
    }

    static String str(JsonObject o, String... keys) { JsonElement e = get(o, keys); return e == null ? null : e.getAsString(); }

    static Integer num(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null || s.isBlank() ? null : Integer.valueOf(new java.math.BigDecimal(s.trim()).intValueExact());
    }

    static boolean bool(JsonObject o, String key) { JsonElement e = get(o, key); return e != null && e.getAsBoolean(); }

    static String nz(String s) { return s == null ? "" : s; }

    static String first(Map<String, List<String>> q, String key, String fallback) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() || v.get(0).isEmpty() ? fallback : v.get(0);
    }
}
