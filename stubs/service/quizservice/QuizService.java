// Stand-in for the quiz web service (testWS) that the app's tasks call: JDK only, data in memory,
// HTTPS on port 443 of this machine. stubs/hosts points the service's host names here. Its
// certificate, made by keytool on the first start, is the trust store of the JVM that calls it
// (javax.net.ssl.trustStore, as pom.xml's argLine sets it).
// Run alone: java stubs/service/quizservice/QuizService.java
package quizservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToIntFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuizService implements HttpHandler {

	/** A registered user and what the app sent for it. */
	static class User {
		String email, psw, nick, name, surname, sex, age, clazz, regId;
		int lastQuestionId = 1, dollar, guruDollar;
		int[] psi = new int[18];
	}

	private static HttpsServer server;
	static final String STORE = System.getProperty("javax.net.ssl.trustStore", "target/quizservice.p12");
	static final String PASSWORD = System.getProperty("javax.net.ssl.trustStorePassword", "quizservice");

	private final Map<String, User> users = new LinkedHashMap<>();
	/** Pairs {my_email, dest} and {user_email, target_email}. */
	private final List<String[]> friends = new ArrayList<>();
	private final List<String[]> meetings = new ArrayList<>();
	private final Random random = new Random();

	/** Starts the service once; a port already served by an earlier start is left as it is. */
	public static synchronized void start() throws IOException, GeneralSecurityException, InterruptedException {
		if (server != null)
			return;
		new File(STORE).getAbsoluteFile().getParentFile().mkdirs();
		if (!new File(STORE).exists())
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", STORE,
					"-storepass", PASSWORD, "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=www.quizservice.example",
					"-ext", "SAN=dns:www.quizservice.example,dns:www.api-host.example").inheritIO().start().waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(STORE)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keys.init(store, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(keys.getKeyManagers(), null, null);
		try {
			server = HttpsServer.create(new InetSocketAddress(443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/testWS/", new QuizService());
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("quiz service stand-in on port 443");
	}

	/**
	 * The trait and points of an answer id, the same rule as the pqx_db asset: question q has the
	 * answers 3q-2, 3q-1, 3q (2, 1 and 0 points) and asks about trait (q - 1) % 17 + 1.
	 */
	static int traitOf(int answerId) {
		return ((answerId + 2) / 3 - 1) % 17 + 1;
	}

	static int pointsOf(int answerId) {
		return 2 - (answerId - 1) % 3;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], charset), kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
		}
		String endpoint = exchange.getRequestURI().getPath().substring("/testWS/".length()).replace("/", "");
		byte[] out = answer(endpoint, form).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	synchronized String answer(String endpoint, Map<String, String> f) {
		User u;
		switch (endpoint) {
		case "insertUser":
			if (users.containsKey(f.get("email")))
				return "-2";
			u = new User();
			u.email = f.get("email");
			u.psw = f.get("psw");
			u.nick = f.get("nick");
			u.name = f.get("name");
			u.surname = f.get("surname");
			u.sex = f.get("sex");
			u.age = f.get("age");
			u.clazz = f.get("clazz");
			users.put(u.email, u);
			return "1";
		case "cgLogin":
			u = users.get(f.get("email"));
			return u != null && u.psw.equals(f.get("psw")) ? "1" : "-2";
		case "updateRegId":
			u = users.get(f.get("my_email"));
			if (u == null)
				return "-2";
			u.regId = f.get("gcm_reg_id");
			return "1";
		case "saveProfileState":
			return saveProfileState(f);
		case "saveFriend":
			for (String[] pair : friends)
				if (pair[0].equals(f.get("my_email")) && pair[1].equals(f.get("dest")))
					return "-3";
			friends.add(new String[] { f.get("my_email"), f.get("dest") });
			return "1";
		case "meetFriend":
			meetings.add(new String[] { f.get("user_email"), f.get("target_email") });
			return "1";
		case "getUserByRandomId":
			if (users.isEmpty())
				return "[]";
			u = new ArrayList<>(users.values()).get(random.nextInt(users.size()));
			return "[[" + json(u, "email", "sex", "age", "nick", "last_question_id", "clazz") + "]," + traits(u, 3) + "]";
		case "getUserByEmail":
			u = users.get(f.get("target_email"));
			if (u == null)
				return "[]";
			return "[[" + json(u, "email", "name", "sex", "age", "nick", "last_question_id", "dollar", "clazz") + "]," + traits(u, 17) + "]";
		case "getMet":
			List<String> met = new ArrayList<>();
			for (String[] m : meetings)
				if (m[1].equals(f.get("user_email")) && users.containsKey(m[0]))
					met.add(json(users.get(m[0]), "my_email", "nick"));
			return "[" + String.join(",", met) + "]";
		case "getMetDetail":
			u = users.get(f.get("target_email"));
			if (u == null)
				return "[]";
			return "[" + json(u, "email", "nick", "name", "surname", "age", "sex", "last_question_id") + "]";
		case "getLadderLastQuestionId":
			return ladder(x -> x.lastQuestionId, "email", "last_question_id");
		case "getLadderByIdPsi":
			int id = Integer.parseInt(f.get("id_psi"));
			return ladder(x -> x.psi[id], "email", "val");
		case "getLadderNumFriends":
			return ladder(this::numFriends, "my_email", "num_friends");
		default:
			return "-1";
		}
	}

	/** Stores the sent state and adds each sent answer id into the user's trait totals. */
	private String saveProfileState(Map<String, String> f) {
		User u = users.get(f.get("user_email"));
		List<Integer> answers = new ArrayList<>();
		for (String key : f.keySet())
			if (key.matches("\\d+"))
				answers.add(Integer.valueOf(key));
		if (answers.isEmpty())
			return "-3";
		if (u == null)
			return "-2";
		u.lastQuestionId = Integer.parseInt(f.get("last_question_id"));
		u.dollar = Integer.parseInt(f.get("dollar"));
		u.guruDollar = Integer.parseInt(f.get("guru_dollar"));
		for (int a : answers)
			u.psi[traitOf(a)] += pointsOf(a);
		return "1";
	}

	private int numFriends(User u) {
		int n = 0;
		for (String[] pair : friends)
			if (pair[0].equals(u.email))
				n++;
		return n;
	}

	/** All users, highest score first; the last field holds the score. */
	private String ladder(ToIntFunction<User> score, String emailKey, String scoreKey) {
		List<User> all = new ArrayList<>(users.values());
		all.sort(Comparator.comparingInt(score).reversed());
		List<String> rows = new ArrayList<>();
		for (User u : all) {
			String row = json(u, emailKey, "nick", "sex", "age", "clazz");
			rows.add(row.substring(0, row.length() - 1) + ",\"" + scoreKey + "\":\"" + score.applyAsInt(u) + "\"}");
		}
		return "[" + String.join(",", rows) + "]";
	}

	/** The user's trait totals, highest first: the first max of them, or all the scored ones. */
	private String traits(User u, int max) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 1; i <= 17; i++)
			if (max < 17 || u.psi[i] != 0)
				ids.add(i);
		ids.sort(Comparator.comparingInt((Integer i) -> u.psi[i]).reversed());
		List<String> rows = new ArrayList<>();
		for (int i : ids.subList(0, Math.min(max, ids.size())))
			rows.add("{\"id_psi\":\"" + i + "\",\"val_tot\":\"" + u.psi[i] + "\"}");
		return "[" + String.join(",", rows) + "]";
	}

	/** One JSON object of the user's fields under the given keys. */
	private String json(User u, String... keys) {
		List<String> fields = new ArrayList<>();
		for (String key : keys) {
			String value;
			switch (key) {
			case "email": case "my_email": value = u.email; break;
			case "nick": value = u.nick; break;
			case "name": value = u.name; break;
			case "surname": value = u.surname; break;
			case "sex": value = u.sex; break;
			case "age": value = u.age; break;
			case "clazz": value = u.clazz; break;
			case "last_question_id": value = String.valueOf(u.lastQuestionId); break;
			default: value = String.valueOf(u.dollar); // "dollar"
			}
			fields.add("\"" + key + "\":\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}
		return "{" + String.join(",", fields) + "}";
	}
}
