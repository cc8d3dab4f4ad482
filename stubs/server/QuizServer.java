/*
 * Replacement for the quiz server (mock.example, quiz-server.example: PHP pages under /mock/),
 * which can't be had here. Run from the project's root with `java stubs/server/QuizServer.java`:
 * it listens on 127.0.0.1:80, reads its questions from stubs/server/questions.txt and keeps the
 * registrations and answers in memory.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class QuizServer {

	/** The id of option {@code position} is the question's id times ten plus the position. */
	record Question(int id, int category, String text, String[] options, int correct) {
		int answerId(int position) {
			return id * 10 + position;
		}
	}

	record Answer(Question question, boolean correct) {
	}

	static final List<Question> questions = new ArrayList<>();
	static final Map<String, Map<String, String>> users = new HashMap<>();
	static final Map<String, List<Answer>> answers = new HashMap<>();
	static final Random random = new Random();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of("stubs/server/questions.txt"))) {
			String[] f = line.split("\\|");
			if (!line.startsWith("#") && f.length == 8) {
				questions.add(new Question(questions.size() + 1, Integer.parseInt(f[0]), f[1],
						new String[] { f[2], f[3], f[4], f[5], f[6] }, Integer.parseInt(f[7])));
			}
		}
		// One thread serves every request, so the state needs no locks.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/mock/registro.php", QuizServer::register);
		server.createContext("/mock/getpregunta.php", QuizServer::question);
		server.createContext("/mock/getanswer.php", QuizServer::answer);
		server.createContext("/mock/grafo2.php", QuizServer::stats);
		server.start();
		System.out.println("Quiz server on 127.0.0.1:80 with " + questions.size() + " questions");
	}

	static void register(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		users.put(p.get("device_id"), p);
		reply(ex, 200, "text/plain", "OK");
	}

	/** A question of category cater (0: any), preferring one that this device has not answered. */
	static void question(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		int category = Integer.parseInt(p.getOrDefault("cater", "0"));
		List<Answer> given = answers.getOrDefault(p.get("device_id"), List.of());
		List<Question> all = new ArrayList<>(), fresh = new ArrayList<>();
		for (Question q : questions) {
			if (category == 0 || q.category() == category) {
				all.add(q);
				if (given.stream().noneMatch(a -> a.question() == q)) {
					fresh.add(q);
				}
			}
		}
		List<Question> pool = fresh.isEmpty() ? all : fresh;
		if (pool.isEmpty()) {
			reply(ex, 404, "text/plain", "No hay preguntas de la categoria " + category);
			return;
		}
		Question q = pool.get(random.nextInt(pool.size()));
		StringBuilder json = new StringBuilder("{\"question\":").append(quote(q.text()))
				.append(",\"question_id\":").append(q.id());
		for (int i = 0; i < 5; i++) {
			char letter = (char) ('a' + i);
			json.append(",\"answer_").append(letter).append("\":").append(quote(q.options()[i]))
					.append(",\"idanswer_").append(letter).append("\":").append(q.answerId(i));
		}
		reply(ex, 200, "application/json", json.append(",\"idcorrect\":").append(q.correct()).append('}').toString());
	}

	/** Records answer respuesta (an option's id) to question id_preg, and whether it was right. */
	static void answer(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		int id = Integer.parseInt(p.getOrDefault("id_preg", "0"));
		if (id < 1 || id > questions.size()) {
			reply(ex, 404, "text/plain", "Pregunta desconocida");
			return;
		}
		Question q = questions.get(id - 1);
		boolean correct = p.getOrDefault("respuesta", "").equals("" + q.answerId(q.correct()));
		answers.computeIfAbsent(p.get("device_id"), d -> new ArrayList<>()).add(new Answer(q, correct));
		reply(ex, 200, "text/plain", "OK");
	}

	/** The device's right answers and answers in all, overall and per category. */
	static void stats(HttpExchange ex) throws IOException {
		List<Answer> given = answers.getOrDefault(params(ex).get("device_id"), List.of());
		Map<Integer, int[]> perCategory = new TreeMap<>();
		int[] total = new int[2];
		for (Answer a : given) {
			for (int[] count : new int[][] { total, perCategory.computeIfAbsent(a.question().category(), c -> new int[2]) }) {
				count[0] += a.correct() ? 1 : 0;
				count[1]++;
			}
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Estadísticas</title></head><body>")
				.append("<h2>Estadísticas</h2><p>Total: ").append(total[0]).append(" correctas de ").append(total[1])
				.append("</p><table><tr><th>Categoría</th><th>Correctas</th><th>Respondidas</th></tr>");
		perCategory.forEach((category, count) -> html.append("<tr><td>").append(category).append("</td><td>")
				.append(count[0]).append("</td><td>").append(count[1]).append("</td></tr>"));
		reply(ex, 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
	}

	/** The query's and the form's fields; the app's httpclient sends forms in ISO-8859-1. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
		decode(body, StandardCharsets.ISO_8859_1, p);
		return p;
	}

	static void decode(String form, Charset charset, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	/** A JSON string, with everything beyond ASCII escaped so that any reader's charset reads it. */
	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 32 || c > 126) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
