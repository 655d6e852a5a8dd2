/*
 * Stand-in for the payment (billing) server at https://pay.gateway.example/seas, which can't be
 * reached here. It listens on 127.0.0.1 port 443 (stubs/hosts maps the name), with the TLS key and
 * certificate the build makes (the tests' trust store, javax.net.ssl.trustStore), and speaks the SDK's
 * protocol: a request is {"data": Base64(AES(key, digest(J) + "#" + J)), "encryptkey": protocol
 * version + key number + Base64(RSA(key))}, a reply {"data": Base64(AES(key, digest(J) + "#" + J))}
 * with J the header keys plus "Body", or a plain {"RetCode","ErrMsg"} when the request can't be
 * read. Its RSA key pair is its own; seedKeys writes the public key into the app as the protocol's
 * key update stores it. Everything it answers is worked out from the request and its state in
 * memory: CP orders the game's server placed, accounts, mail codes, pay orders. Billing stays
 * unpaid and wallets empty unless a test's own call (markPaid, credit) says otherwise.
 */
package stand;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.Cryptor.RSAConfig;
import com.melsavan.interfaces.bean.cashier.fee.FeeFactory;
import com.melsavan.utils.AesHelper;
import com.melsavan.utils.DigestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PayServer {
	static final String HOST = "https://pay.gateway.example/seas";
	static final String KEY_SEQ = "7";
	static final long CFG_VERSION = 2;
	static final String WALLET_UNIT = "Hi";

	/** Units of each currency per US dollar; "_VC" is the wallet's unit. */
	static final Map<String, BigDecimal> RATES = new LinkedHashMap<String, BigDecimal>();
	/** Its countries: code, currencies, languages (drawn from AppLaungageEntity's lists). */
	static final Map<String, String[][]> COUNTRIES = new LinkedHashMap<String, String[][]>();
	/** Pay types it offers: code, name, card types (prepaid cards only). */
	static final String[][] PAY_TYPES = {{"3000", "Wallet", null}, {"3140", "PayPal", null},
			{"3122", "QIWI Wallet", null}, {"3124", "WebMoney", null}, {"3040", "UPoint", null},
			{"3050", "MOLPay Bank", null}, {"3051", "MOLPay Cash", null}, {"3080", "Game Card", "[1,2]"},
			{"3090", "Phone Card", "[3]"}};
	static final String GROUP = "Online Banking", GROUP_TYPES = "[3050,3051]";
	/** UPoint takes at least this many dollars; what is paid above the price goes to the wallet. */
	static final int SPLIT_TYPE = 3040;
	static final BigDecimal SPLIT_MIN_USD = new BigDecimal(5);
	/** Recharge types: code, fee (FeeFactory's syntax), limit in dollars (PayLimitFactoryImpl's). */
	static final String[][] RECHARGE_TYPES = {{"3140", "RATE:5", "RANGE:1-500"}, {"3122", "RATE:2.5", "RANGE:10-"},
			{"3080", "", "ENUM:10,20,50"}, {"3050", "", "RANGE:5-1000"}, {"3051", "RATE:1", "RANGE:5-100"}};
	/** Prepaid cards: code, kind, name, number length, password length. */
	static final String[][] CARDS = {{"1", "game", "Gold Card", "12-16", "6-8"},
			{"2", "game", "Silver Card", "10-12", "6-6"}, {"3", "phone", "Phone Card", "13-15", "8-10"}};

	static {
		String[] rates = {"AZN", "1.70", "BRL", "5.00", "BYR", "20000", "EUR", "0.92", "GEL", "2.70", "IDR", "15500",
				"KZT", "450", "MYR", "4.70", "PHP", "56.00", "RUB", "90.00", "SGD", "1.35", "THB", "36.00", "UAH",
				"37.00", "USD", "1", "UZS", "12500", "VND", "24000", "AED", "3.6725", "SAR", "3.75", "QAR", "3.64",
				"KWD", "0.307", "_VC", "100"};
		for (int i = 0; i < rates.length; i += 2)
			RATES.put(rates[i], new BigDecimal(rates[i + 1]));
		// country:currency:local language, for each country AppLaungageEntity lists
		String table = "AZ:AZN: BR:BRL: BY:BYR:RU EE:EUR: GE:GEL: ID:IDR:IN KG:USD:RU KZ:KZT:RU LT:EUR: LV:EUR: "
				+ "MY:MYR: PH:PHP: RU:RUB:RU SG:SGD: TH:THB:TH TJ:USD:RU TM:USD: UA:UAH: US:USD: UZ:UZS: VN:VND:VI "
				+ "AE:AED:AR SA:SAR:AR QA:QAR:AR KW:KWD:AR";
		for (String entry : table.split(" ")) {
			String[] f = (entry + " ").split(":");
			String[] currencies = "USD".equals(f[1]) ? new String[] {"USD"} : new String[] {f[1], "USD"};
			String[] languages = f[2].trim().isEmpty() ? new String[] {"EN"} : new String[] {f[2].trim(), "EN"};
			COUNTRIES.put(f[0], new String[][] {currencies, languages});
		}
	}

	static final class CpOrder {
		String transId, waresName, currency;
		BigDecimal price;
	}

	static final class Account {
		String name, password, userId, voucher, mailCode;
		long balance;
	}

	static final class Order {
		String id, transId;
		int payType;
		BigDecimal amount;
		String currency;
		long vc;
		Account account;
		boolean paid, declined;
	}

	private static KeyPair keys;
	private static HttpsServer server;
	private static final long tableTime = System.currentTimeMillis();
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, CpOrder> cpOrders = new HashMap<String, CpOrder>();
	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, Account> tokens = new HashMap<String, Account>();
	private static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private static final Map<String, String> ipCountry = new HashMap<String, String>();
	private static final Map<String, Object[]> refusals = new HashMap<String, Object[]>();
	private static final Set<String> tampered = new HashSet<String>();
	private static final Set<String> unsigned = new HashSet<String>();
	private static boolean askRegistration;
	private static int serial;

	// ------------------------------------------------------------------ calls for the run or a test

	/**
	 * Starts it once. The port is held JVM-wide: a copy of this class in another Robolectric
	 * sandbox (another class loader, with its own app and its own state) is asked to let go first,
	 * through the platform MBean server.
	 */
	public static synchronized void start() throws Exception {
		MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
		ObjectName mine = new ObjectName("stand:type=PayServer,loader=" + System.identityHashCode(PayServer.class));
		if (server != null && beans.isRegistered(mine))
			return;
		for (ObjectName other : beans.queryNames(new ObjectName("stand:type=PayServer,*"), null)) {
			beans.invoke(other, "run", null, null);
			beans.unregisterMBean(other);
		}
		if (keys == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
			ipCountry.put("127.0.0.1", "MY");
		}
		final HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(tls()));
		http.createContext("/", PayServer::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		beans.registerMBean(new StandardMBean((Runnable) () -> http.stop(0), Runnable.class), mine);
		server = http;
		log("listening on 127.0.0.1:443 (TLS), key number " + KEY_SEQ);
	}

	/** TLS with the key and certificate in the store the tests trust (made by the build). */
	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}

	/**
	 * After start: writes its public key and KeySeq into the app's PUBLIC_KEY_FILE preferences, where the
	 * protocol's key update puts them. An RSAConfig made earlier in this JVM is told, as its
	 * change listener would be.
	 */
	public static void seedKeys(Context context) {
		String key = publicKey();
		SharedPreferences prefs = context.getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE, 0);
		prefs.edit().putString(RSAConfig.PUBLIC_KEY_abs, key).putString(RSAConfig.PUBLIC_KEY_pwd, key)
				.putString(RSAConfig.PUBLIC_KEY_NUM, KEY_SEQ).commit();
		if (DeviceInfo.getInstance().getContext() != null)
			for (String name : new String[] {RSAConfig.PUBLIC_KEY_abs, RSAConfig.PUBLIC_KEY_pwd, RSAConfig.PUBLIC_KEY_NUM})
				RSAConfig.instance().onSharedPreferenceChanged(prefs, name);
	}

	/** A CP order, as the game's own server places it: transid, item name, price, currency. */
	public static synchronized void placeOrder(String transId, String waresName, String price, String currency) {
		CpOrder cp = new CpOrder();
		cp.transId = transId;
		cp.waresName = waresName;
		cp.price = new BigDecimal(price);
		cp.currency = currency;
		cpOrders.put(transId, cp);
		log("order placed " + transId + ": " + waresName + ", " + price + " " + currency);
	}

	/**
	 * Marks paid the pay orders /pay made so far with this OrderID, for this CP order (transid),
	 * or as top-ups of this account (login name). A paid top-up, or what a split pay paid above
	 * the price, goes to the account's wallet.
	 */
	public static synchronized void markPaid(String id) {
		for (Order order : orders.values())
			if (!order.paid && (id.equals(order.id) || id.equals(order.transId)
					|| order.transId == null && order.account != null && id.equals(order.account.name)))
				settle(order);
	}

	/** An account as /reg makes it, with this login name and password (a user who registered earlier). */
	public static synchronized void account(String loginName, String password) {
		Account account = new Account();
		account.name = loginName;
		account.password = password;
		account.userId = "U" + (100000 + ++serial);
		account.voucher = secret();
		accounts.put(loginName, account);
		log("account " + loginName + " registered");
	}

	/** Puts amount (wallet units) into the account's wallet. */
	public static synchronized void credit(String loginName, long amount) {
		accounts.get(loginName).balance += amount;
		log("credited " + amount + " " + WALLET_UNIT + " to " + loginName);
	}

	/** The last code /findback mailed to this address. */
	public static synchronized String mailCode(String email) {
		Account account = accounts.get(email);
		return account == null ? null : account.mailCode;
	}

	/** The next request on path gets this plain error, as from a failing server (or a gateway, whose code may be text). */
	public static synchronized void refuse(String path, Object retCode, String message) {
		refusals.put(path, new Object[] {retCode, message});
	}

	/** The next reply on path is altered on its way, as by a faulty link: one byte more than its digest covers. */
	public static synchronized void tamper(String path) {
		tampered.add(path);
	}

	/** The next reply on path comes without its digest, as from a server that does not sign. */
	public static synchronized void unsign(String path) {
		unsigned.add(path);
	}

	/**
	 * Its IP-to-country table (127.0.0.1 starts in MY): the requester at ip is in country; null
	 * names none. It lasts until changed back, as does askRegistration.
	 */
	public static synchronized void locate(String ip, String country) {
		if (country == null)
			ipCountry.remove(ip);
		else
			ipCountry.put(ip, country);
	}

	/** Whether a paid guest is asked to register (View LeadRegFlag). */
	public static synchronized void askRegistration(boolean ask) {
		askRegistration = ask;
	}

	// ------------------------------------------------------------------ the wire

	static final List<String> COMMANDS = Arrays.asList("/location", "/beg", "/pay", "/qr", "/reg", "/login",
			"/rlogin", "/findback", "/resetpasswd");

	/** An answer other than success: its RetCode, message and what the body still carries. */
	static final class Refusal extends Exception {
		final int code;
		final JSONObject body;

		Refusal(int code, String message, JSONObject body) {
			super(message);
			this.code = code;
			this.body = body == null ? new JSONObject() : body;
		}
	}

	private static void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String reply = null, type = "text/html; charset=UTF-8";
			if (path.startsWith("/seas/page/")) {
				Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
				params.putAll(form(text));
				reply = page(path.substring(11), params);
				// a page that only sends the payer on answers with the address to go to
				if (reply != null && reply.startsWith("http://")) {
					exchange.getResponseHeaders().set("Location", reply);
					exchange.sendResponseHeaders(302, -1);
					return;
				}
			} else if (path.startsWith("/seas/") && "POST".equals(exchange.getRequestMethod())) {
				reply = answer(path.substring(5), text, exchange.getRemoteAddress().getAddress().getHostAddress());
				type = "application/json; charset=UTF-8";
			}
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] bytes = reply.getBytes(UTF_8);
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static synchronized String answer(String path, String text, String ip) throws Exception {
		Object[] refusal = refusals.remove(path);
		if (refusal != null)
			return plain(path, refusal[0], (String) refusal[1]);
		if (!COMMANDS.contains(path))
			return plain(path, 1001, "Unknown command " + path);
		byte[] key;
		String keyNumber;
		boolean oldKey;
		JSONObject req;
		try {
			JSONObject pkg = new JSONObject(text);
			// encryptkey = protocol version (3) + key number + the RSA part, whose length the key fixes
			String encryptKey = pkg.getString("encryptkey");
			int rsaLength = 4 * ((((RSAPublicKey) keys.getPublic()).getModulus().bitLength() / 8 + 2) / 3);
			keyNumber = encryptKey.substring(3, encryptKey.length() - rsaLength);
			key = rsa(encryptKey.substring(encryptKey.length() - rsaLength));
			String plain = new String(AesHelper.decrypt(Base64.getDecoder().decode(pkg.getString("data")), key), UTF_8);
			int sep = plain.indexOf('#');
			if (!DigestUtil.digest(plain.substring(sep + 1)).equalsIgnoreCase(plain.substring(0, sep)))
				return plain(path, 1001, "The request's signature does not match");
			req = new JSONObject(plain.substring(sep + 1));
			oldKey = Integer.parseInt(keyNumber) != Integer.parseInt(KEY_SEQ);
		} catch (Exception e) {
			return plain(path, 1001, "The request could not be decrypted");
		}
		JSONObject reply = new JSONObject();
		for (String name : new String[] {"PlatID", "DeviceType", "OsType", "TerminalID", "ACID", "Version"})
			if (req.opt(name) instanceof Integer || req.opt(name) instanceof String)
				reply.put(name, req.get(name));
		int code = 0;
		String message = "";
		JSONObject body;
		try {
			JSONObject in = req.optJSONObject("Body") == null ? new JSONObject() : req.getJSONObject("Body");
			// a request under another key number gets the key update; the client stores it and asks again
			body = oldKey ? new JSONObject().put(RSAConfig.PUBLIC_KEY_abs, publicKey()).put(RSAConfig.PUBLIC_KEY_NUM, KEY_SEQ)
					: command(path, req, in, ip);
		} catch (Refusal r) {
			code = r.code;
			message = r.getMessage();
			body = r.body;
		}
		log(path + " -> " + code + (message.isEmpty() ? "" : " " + message)
				+ (oldKey ? " (key update: number " + keyNumber + " is old)" : ""));
		String j = reply.put("RetCode", code).put("ErrMsg", message).put("Body", body).toString();
		String sent = (unsigned.remove(path) ? "" : DigestUtil.digest(j) + "#") + j + (tampered.remove(path) ? " " : "");
		byte[] data = AesHelper.encrypt(sent.getBytes(UTF_8), key);
		return new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString();
	}

	private static String plain(String path, Object code, String message) throws JSONException {
		log(path + " -> " + code + " " + message + " (plain)");
		return new JSONObject().put("RetCode", code).put("ErrMsg", message).toString();
	}

	private static byte[] rsa(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		return cipher.doFinal(Base64.getDecoder().decode(base64));
	}

	private static String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	private static JSONObject command(String path, JSONObject req, JSONObject in, String ip) throws Exception {
		switch (path) {
		case "/location":
			return location(in, ip);
		case "/beg":
			return session(req, in);
		case "/pay":
			return pay(req, in);
		case "/qr":
			return query(req, in);
		case "/reg":
			return register(in);
		case "/findback":
			return findBack(in);
		case "/resetpasswd":
			return reset(in);
		default:
			return login(req, in);
		}
	}

	// ------------------------------------------------------------------ the commands

	private static JSONObject location(JSONObject in, String ip) throws JSONException {
		JSONArray countries = new JSONArray();
		for (Map.Entry<String, String[][]> country : COUNTRIES.entrySet()) {
			String[][] lists = country.getValue();
			Locale local = new Locale(lists[1][0].toLowerCase(Locale.ROOT), country.getKey());
			JSONArray currencies = new JSONArray(), languages = new JSONArray();
			for (String code : lists[0])
				currencies.put(info(code, Currency.getInstance(code).getDisplayName(Locale.ENGLISH),
						Currency.getInstance(code).getDisplayName(local)));
			for (String code : lists[1]) {
				Locale language = new Locale(code.toLowerCase(Locale.ROOT));
				languages.put(info(code, language.getDisplayLanguage(Locale.ENGLISH), language.getDisplayLanguage(language)));
			}
			countries.put(info(country.getKey(), new Locale("", country.getKey()).getDisplayCountry(Locale.ENGLISH),
					AppLaungageEntity.getCountryLocName(country.getKey())).put("CInfs", currencies).put("LInfs", languages));
		}
		JSONObject body = new JSONObject().put("Countries", countries).put("LastM", tableTime);
		// InfOnly asks for the table alone; otherwise Loc names the requester's country, when its IP has one
		if (in.optInt("InfOnly") != 1) {
			String country = ipCountry.get(ip);
			body.put("Loc", (country == null ? new JSONArray() : new JSONArray().put(country)).toString());
		}
		return body;
	}

	private static JSONObject session(JSONObject req, JSONObject in) throws Exception {
		String transId = form(in.optString("CPOrder")).get("transid");
		CpOrder cp = cpOrder(transId != null ? transId : in.optString("TansID"));
		String currency = currency(req, cp.currency);
		Account account = authAccount(req);
		JSONObject body = new JSONObject().put("AccountInfo", accountInfo(account))
				.put("OrderInfo", orderInfo(cp, currency, req.optString("AppID")))
				.put("RechrTypeList", rechargeTypes(currency)).put("RechrGroupList", new JSONArray().put(group()))
				.put("EXRate", rates(currency, cp.currency)).put("Cards", cards()).put("View", view(false));
		if (account != null)
			body.put("User", user(account));
		if (!String.valueOf(CFG_VERSION).equals(in.optString("CfgVersion")))
			body.put("ClientCfg", new JSONObject().put("CfgVersion", CFG_VERSION).put("PayhubTitle", "Halo Pay")
					.put("Unit", WALLET_UNIT).put("Protocol.RegUrl", HOST + "/page/agreement")
					.put("Protocol.RechargeUrl", HOST + "/page/recharge"));
		return body;
	}

	private static JSONObject pay(JSONObject req, JSONObject in) throws Exception {
		Order order = new Order();
		order.payType = in.optInt("PayType");
		order.account = authAccount(req);
		String[] type = payType(order.payType);
		if (in.has("TransId")) {
			CpOrder cp = cpOrder(in.getString("TransId"));
			for (Order previous : orders.values())
				if (cp.transId.equals(previous.transId)) {
					if (previous.paid)
						throw new Refusal(6110, "This order is paid already", payOrderInfo(previous));
					if (previous.payType != 3000 && in.optInt("IgnoreLast") == 0)
						throw new Refusal(6111, "A payment for this order is still in progress", payOrderInfo(previous));
				}
			order.transId = cp.transId;
			order.currency = currency(req, cp.currency);
			order.amount = convert(cp.price, cp.currency, order.currency);
			order.vc = vc(cp.price, cp.currency, RoundingMode.UP);
			BigDecimal min = convert(SPLIT_MIN_USD, "USD", order.currency);
			if (order.payType == SPLIT_TYPE && min.compareTo(order.amount) > 0)
				order.amount = min;
		} else {
			// a top-up of the wallet of the account logged in
			if (order.account == null)
				throw new Refusal(2010, "Log in to top up your wallet", null);
			order.currency = in.has("Currency") ? in.getString("Currency") : currency(req, "USD");
			String amount = in.optString("Amount", "0");
			order.amount = amount.matches("\\d+(\\.\\d+)?") ? new BigDecimal(amount) : BigDecimal.ZERO;
			String[] recharge = rechargeType(order.payType);
			if (recharge == null)
				type = null;
			else if (order.amount.signum() <= 0)
				throw new Refusal(6000, "The amount is not valid", null);
			else
				order.vc = vc(order.amount.subtract(FeeFactory.getInstance().create(recharge[1])
						.fee(order.amount, digits(order.currency))), order.currency, RoundingMode.DOWN);
		}
		if (type == null || !RATES.containsKey(order.currency))
			throw new Refusal(6010, "This way to pay is not offered", null);
		if (type[2] != null && !validCard(type[2], in.optString("PayInfo")))
			throw new Refusal(6700, "The card number or password is not valid", null);
		order.id = "S" + (100000 + ++serial);
		orders.put(order.id, order);
		log("pay order " + order.id + (order.transId == null ? " (top-up of " + order.account.name + ")" : " for " + order.transId)
				+ " by " + type[1] + ": " + order.amount.toPlainString() + " " + order.currency);
		JSONObject body = payOrderInfo(order);
		if (order.payType == 3000) {
			// 511: too few wallet units (6903 is a bank card's balance)
			if (order.account == null || order.account.balance < order.vc)
				throw new Refusal(511, "Your wallet holds too little: top it up or choose another way to pay", body);
			order.account.balance -= order.vc;
			order.paid = true;
			log("order " + order.id + " paid from the wallet: " + order.vc + " " + WALLET_UNIT);
		} else if (type[2] == null) {
			JSONObject params = new JSONObject().put("orderid", order.id).put("amount", order.amount.toPlainString())
					.put("currency", order.currency);
			body.getJSONObject("PayOrderInfo").put("PayParam", new JSONObject().put("url", HOST + "/page/pay")
					.put("type", "POST").put("params", params.toString()).put("charset", "UTF-8").toString());
		}
		return body;
	}

	private static JSONObject query(JSONObject req, JSONObject in) throws Exception {
		Order order = orders.get(in.optString("OrderID"));
		if (order == null)
			throw new Refusal(6902, "Order " + in.optString("OrderID") + " is not known", null);
		Account account = order.account != null ? order.account : authAccount(req);
		JSONObject body = new JSONObject().put("AccountInfo", accountInfo(account));
		if (order.transId != null)
			body.put("OrderInfo", orderInfo(cpOrders.get(order.transId), currency(req, order.currency), req.optString("AppID")));
		if (order.declined)
			throw new Refusal(6901, "The payment was declined", body);
		if (!order.paid && order.payType == 3000)
			throw new Refusal(511, "Your wallet holds too little: top it up or choose another way to pay", body);
		if (!order.paid)
			throw new Refusal(6900, "The payment has not been completed yet", body);
		String sign = DigestUtil.digest("transid=" + (order.transId == null ? "" : order.transId) + "&orderid=" + order.id + "&result=0");
		return body.put("PayOrderInfo", new JSONObject().put("PayResult", 0).put("AppRespSign", sign))
				.put("View", view(askRegistration && account == null));
	}

	private static JSONObject register(JSONObject in) throws Exception {
		String name = in.optString("LoginName");
		if (accounts.containsKey(name))
			throw new Refusal(2004, name + " is registered already", null);
		Account account = new Account();
		account.name = name;
		account.password = password(in.optString("PassWord"));
		account.userId = "U" + (100000 + ++serial);
		account.voucher = secret();
		accounts.put(name, account);
		log("account " + name + " registered");
		return new JSONObject().put("User", user(account)).put("AccountInfo", accountInfo(account));
	}

	private static JSONObject login(JSONObject req, JSONObject in) throws Exception {
		Account account = accounts.get(in.optString("LoginName"));
		String secret = in.optString("PassWord");
		// LoginType 2 logs in with the voucher /reg or /login gave, 1 with the password
		if (account == null || !(in.optInt("LoginType") == 2 ? account.voucher.equals(secret) : account.password.equals(password(secret))))
			throw new Refusal(2003, "The email or the password is wrong", null);
		String currency = currency(req, "USD");
		return new JSONObject().put("User", user(account)).put("AccountInfo", accountInfo(account))
				.put("RechrTypeList", rechargeTypes(currency)).put("GroupList", new JSONArray().put(group())).put("View", view(false));
	}

	private static JSONObject findBack(JSONObject in) throws Exception {
		Account account = account(in.optString("LoginName"));
		account.mailCode = String.format("%06d", random.nextInt(1000000));
		// No mail goes out, though the reply says one was sent: the code is only printed and kept
		// for mailCode().
		log("mail to " + account.name + ": your code is " + account.mailCode);
		return new JSONObject().put("Msg", "We sent a code to " + account.name).put("Wait", 60);
	}

	private static JSONObject reset(JSONObject in) throws Exception {
		final Account account = account(in.optString("LoginName"));
		if (account.mailCode == null || !account.mailCode.equals(in.optString("Code")))
			throw new Refusal(2006, "The code is not right", null);
		account.password = password(in.optString("Passwd"));
		account.mailCode = null;
		account.voucher = secret();
		tokens.values().removeIf(holder -> holder == account);
		log("password of " + account.name + " reset");
		return new JSONObject().put("User", user(account)).put("AccountInfo", accountInfo(account));
	}

	// ------------------------------------------------------------------ parts of the answers

	private static CpOrder cpOrder(String transId) throws Refusal {
		CpOrder cp = cpOrders.get(transId);
		if (cp == null)
			throw new Refusal(4101, "Order " + transId + " is not known", null);
		return cp;
	}

	private static Account account(String name) throws Refusal {
		Account account = accounts.get(name);
		if (account == null)
			throw new Refusal(2005, "No account uses " + name, null);
		return account;
	}

	/** The account the request's Auth names: by token, or by login name and voucher. */
	private static Account authAccount(JSONObject req) {
		JSONObject auth = req.optJSONObject("Auth");
		if (auth == null)
			return null;
		if (auth.has("Token"))
			return tokens.get(auth.optString("Token"));
		Account account = accounts.get(auth.optString("LoginName"));
		return auth.optInt("LoginType") == 2 && account != null && account.voucher.equals(auth.optString("PassWord")) ? account : null;
	}

	/** A password field: "!!0002" + RSA(password) under its key. */
	private static String password(String field) throws Refusal {
		try {
			if (!field.startsWith("!!0002"))
				throw new IllegalArgumentException(field);
			return new String(rsa(field.substring(6)), UTF_8);
		} catch (Exception e) {
			throw new Refusal(2007, "The password could not be read", null);
		}
	}

	private static String secret() {
		return new BigInteger(96, random).toString(36);
	}

	private static JSONObject user(Account account) throws JSONException {
		String token = secret();
		tokens.put(token, account);
		long now = System.currentTimeMillis();
		return new JSONObject().put("LoginName", account.name).put("UserID", account.userId).put("Token", token)
				.put("TExpire", now + 86400000L).put("Voucher", account.voucher).put("VoExpire", now + 30 * 86400000L);
	}

	/** Status Q: a guest; R: an account logged in. */
	private static JSONObject accountInfo(Account account) throws JSONException {
		if (account == null)
			return new JSONObject().put("Status", "Q").put("Balance", 0).put("NoPwdLimit", 0).put("AStatus", 0);
		return new JSONObject().put("LoginName", account.name).put("AccountID", account.userId).put("Status", "R")
				.put("Balance", (int) account.balance).put("NoPwdLimit", 0).put("AStatus", 1);
	}

	private static JSONObject orderInfo(CpOrder cp, String currency, String app) throws JSONException {
		BigDecimal price = convert(cp.price, cp.currency, currency);
		long vc = vc(cp.price, cp.currency, RoundingMode.UP);
		BigDecimal min = convert(SPLIT_MIN_USD, "USD", currency);
		JSONArray types = new JSONArray();
		for (String[] type : PAY_TYPES) {
			JSONObject schema = new JSONObject().put("PayType", Integer.parseInt(type[0])).put("PayTypeDesc", type[1]).put("IfCheckPwd", 0);
			if (type[2] != null)
				schema.put("Cards", type[2]);
			if (Integer.parseInt(type[0]) == SPLIT_TYPE && min.compareTo(price) > 0)
				schema.put("IfSplit", 1).put("MinPay", new JSONObject().put("MinPay", tip(min, currency))
						.put("RecharFee", tip(BigDecimal.ZERO.setScale(digits(currency)), currency))
						.put("VC", (vc(min, currency, RoundingMode.DOWN) - vc) + " " + WALLET_UNIT));
			types.put(schema);
		}
		JSONArray fees = new JSONArray().put(new JSONObject().put("Price", price.toPlainString()).put("FeeTip", tip(price, currency))
				.put("Currency", currency)).put(new JSONObject().put("Price", String.valueOf(vc)).put("FeeTip", vc + " " + WALLET_UNIT)
				.put("Currency", "_VC"));
		return new JSONObject().put("TransID", cp.transId).put("AppName", app).put("WaresName", cp.waresName)
				.put("FeeinfoList", fees).put("PaytypeList", types).put("GroupList", new JSONArray().put(group()));
	}

	private static JSONObject payOrderInfo(Order order) throws JSONException {
		return new JSONObject().put("PayOrderInfo", new JSONObject().put("OrderID", order.id).put("PayChannel", order.payType));
	}

	private static JSONObject group() throws JSONException {
		return new JSONObject().put("Name", GROUP).put("PayType", GROUP_TYPES);
	}

	private static JSONArray rechargeTypes(String currency) throws JSONException {
		JSONArray types = new JSONArray();
		for (String[] recharge : RECHARGE_TYPES) {
			String[] type = payType(Integer.parseInt(recharge[0]));
			// the limit's amounts are dollars: each is written in the session's currency
			Matcher amount = Pattern.compile("\\d+(\\.\\d+)?").matcher(recharge[2]);
			StringBuffer limit = new StringBuffer();
			while (amount.find())
				amount.appendReplacement(limit, convert(new BigDecimal(amount.group()), "USD", currency).toPlainString());
			amount.appendTail(limit);
			JSONObject schema = new JSONObject().put("PayType", Integer.parseInt(type[0])).put("PayTypeDesc", type[1])
					.put("RechrRate", recharge[1]).put("Limit", limit.toString()).put("IfCheckPwd", 0);
			if (type[2] != null)
				schema.put("Cards", type[2]);
			types.put(schema);
		}
		return types;
	}

	private static JSONArray rates(String... currencies) throws JSONException {
		JSONArray rates = new JSONArray();
		for (String code : new LinkedHashSet<String>(Arrays.asList(concat("_VC", currencies)))) {
			int digits = digits(code);
			String unit = "#,##0" + (digits == 0 ? "" : "." + "000".substring(0, digits)) + " " + ("_VC".equals(code) ? WALLET_UNIT : code);
			rates.put(new JSONObject().put("Currency", code).put("EXRateBuy", RATES.get(code).toPlainString())
					.put("EXRateSell", RATES.get(code).toPlainString()).put("Scale", digits).put("KeepScale", digits)
					.put("UMode", "HALF_UP").put("SMode", "DOWN").put("Unit", unit));
		}
		return rates;
	}

	private static JSONArray cards() throws JSONException {
		JSONArray cards = new JSONArray();
		for (String[] card : CARDS) {
			String[] number = card[3].split("-"), password = card[4].split("-");
			cards.put(new JSONObject().put("Code", card[0]).put("Type", card[1]).put("Name", card[2])
					.put("NumLenMin", Integer.parseInt(number[0])).put("NumLenMax", Integer.parseInt(number[1]))
					.put("PasswdLenMin", Integer.parseInt(password[0])).put("PasswdLenMax", Integer.parseInt(password[1])));
		}
		return cards;
	}

	/** LeadRegFlag 1 asks the payer to register; PayTypeShowe tells the fee of each recharge type. */
	private static JSONObject view(boolean leadRegistration) throws JSONException {
		JSONObject showe = new JSONObject();
		for (String[] recharge : RECHARGE_TYPES)
			if (!recharge[1].isEmpty())
				showe.put(recharge[0], "Fee " + recharge[1].substring(5) + "%");
		return new JSONObject().put("ReqPayPwd", 0).put("PayView", 0).put("PayTypeShowe", showe)
				.put("LeadRegFlag", leadRegistration ? 1 : 0)
				.put("RegInfo", leadRegistration ? "Register to keep what you bought and your wallet" : "").put("SmsCode", "");
	}

	/** PayInfo {cardtype, cardno, cardpwd}: a card of the pay type's kinds, number and password as long as it takes. */
	private static boolean validCard(String allowed, String payInfo) throws JSONException {
		JSONObject card;
		try {
			card = new JSONObject(payInfo);
		} catch (JSONException e) {
			return false;
		}
		JSONArray codes = new JSONArray(allowed);
		for (String[] kind : CARDS)
			for (int i = 0; i < codes.length(); i++)
				if (kind[0].equals(codes.getString(i)) && kind[0].equals(card.optString("cardtype"))) {
					String number = card.optString("cardno"), password = card.optString("cardpwd");
					return number.matches("\\d+") && within(number.length(), kind[3]) && within(password.length(), kind[4]);
				}
		return false;
	}

	private static boolean within(int length, String range) {
		String[] bounds = range.split("-");
		return length >= Integer.parseInt(bounds[0]) && length <= Integer.parseInt(bounds[1]);
	}

	private static String[] payType(int code) {
		for (String[] type : PAY_TYPES)
			if (Integer.parseInt(type[0]) == code)
				return type;
		return null;
	}

	private static String[] rechargeType(int code) {
		for (String[] recharge : RECHARGE_TYPES)
			if (Integer.parseInt(recharge[0]) == code)
				return recharge;
		return null;
	}

	/** The request's Currency when it has a rate, else fallback. */
	private static String currency(JSONObject req, String fallback) {
		String currency = req.optString("Currency");
		return RATES.containsKey(currency) && !"_VC".equals(currency) ? currency : fallback;
	}

	private static int digits(String currency) {
		return "_VC".equals(currency) ? 0 : Currency.getInstance(currency).getDefaultFractionDigits();
	}

	private static BigDecimal convert(BigDecimal amount, String from, String to) {
		return amount.multiply(RATES.get(to)).divide(RATES.get(from), digits(to), RoundingMode.HALF_UP);
	}

	private static long vc(BigDecimal amount, String currency, RoundingMode rounding) {
		return amount.multiply(RATES.get("_VC")).divide(RATES.get(currency), 0, rounding).longValue();
	}

	private static String tip(BigDecimal amount, String currency) {
		return amount.toPlainString() + " " + currency;
	}

	private static void settle(Order order) {
		order.paid = true;
		// a top-up credits what it bought; a split pay what was paid above the price
		long credit = order.transId == null ? order.vc
				: order.payType == SPLIT_TYPE ? vc(order.amount, order.currency, RoundingMode.DOWN) - order.vc : 0;
		if (order.account != null && credit > 0)
			order.account.balance += credit;
		log("order " + order.id + " marked paid" + (order.account != null && credit > 0 ? ", " + credit + " " + WALLET_UNIT + " to " + order.account.name : ""));
	}

	private static JSONObject info(String code, String en, String local) throws JSONException {
		return new JSONObject().put("Code", code).put("En", en).put("Local", local);
	}

	private static String[] concat(String first, String[] rest) {
		String[] all = new String[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text != null)
			for (String pair : text.split("&"))
				if (pair.indexOf('=') > 0)
					params.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), UTF_8),
							URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
		return params;
	}

	// ------------------------------------------------------------------ the pages it serves

	private static synchronized String page(String name, Map<String, String> params) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>Halo Pay</title></head><body>");
		if ("pay".equals(name)) {
			// the payer's bank or wallet: its links end on the SDK's result addresses; the order stays unpaid
			Order order = orders.get(params.get("orderid"));
			if (order == null)
				return null;
			html.append("<h3>Pay ").append(tip(order.amount, order.currency)).append("</h3><p>Order ").append(order.id)
					.append(order.transId == null ? "" : ": " + escape(cpOrders.get(order.transId).waresName))
					.append("</p><p><a href=\"http://127.0.0.1/PAY_DONE?orderid=").append(order.id).append("\">Pay</a> ")
					.append("<a href=\"").append(HOST).append("/page/decline?orderid=").append(order.id).append("\">Decline</a> ")
					.append("<a href=\"http://127.0.0.1/PAY_CANCEL?orderid=").append(order.id).append("\">Cancel</a></p>");
		} else if ("decline".equals(name)) {
			// the payer declined: the order has failed, and the payer is sent to the SDK's failure address
			Order order = orders.get(params.get("orderid"));
			if (order == null)
				return null;
			order.declined = true;
			log("order " + order.id + " declined by the payer");
			return "http://127.0.0.1/PAY_FAIL?orderid=" + order.id;
		} else if ("agreement".equals(name)) {
			html.append("<h3>Halo Pay account agreement</h3><p>Your account keeps your email, your password and your wallet's ")
					.append(WALLET_UNIT).append(". What you put into the wallet pays for items in the games that take it; ")
					.append("it is not paid back in money.</p>");
		} else if ("recharge".equals(name)) {
			html.append("<h3>Topping up your wallet</h3><p>1 US dollar buys ").append(RATES.get("_VC")).append(' ')
					.append(WALLET_UNIT).append(".</p><ul>");
			for (String[] recharge : RECHARGE_TYPES)
				html.append("<li>").append(payType(Integer.parseInt(recharge[0]))[1]).append(": fee ")
						.append(recharge[1].isEmpty() ? "none" : recharge[1].substring(5) + "%").append(", amounts ")
						.append(recharge[2].substring(recharge[2].indexOf(':') + 1)).append(" USD</li>");
			html.append("</ul>");
		} else {
			return null;
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void log(String line) {
		System.out.println("pay server: " + line);
	}
}
