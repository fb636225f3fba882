// Stand-in for the servers' state and endpoints: domain check, B2B API, AEPS gateways, images (served by StubServer).
package com.v2s.v2s_dynamic.stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The servers' state (seeded from seed.json) and their endpoints. Every answer is computed from the
 * request and this state, in the JSON keys the app's models read. All methods run under this object's lock.
 */
public final class Backend {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Ledger and AEPS report ranges come as month/day/year. */
    static final DateTimeFormatter LEDGER_QUERY = DateTimeFormatter.ofPattern("M/d/yyyy");
    static final String LOGGED_OUT = "You have been logged out. Please login again.";

    // ---- request and reply -------------------------------------------------------------------

    public static final class Req {
        public String method, host, path, token, reqDomain, body = "";
        public boolean https;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    public static final class Reply {
        public final int code;
        public final String type;
        public final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    // ---- seed shapes (seed.json) ---------------------------------------------------------------

    public static class Company {
        public String name, copyright, mobile, email, bodyColor, textColor, domain, logo, news;
    }

    public static class Bank {
        public String id, name, branch, accountNo, ifsc, accountName, accountType;
    }

    public static class User {
        public String memberId, userId, password, role, name, mobile, email, gender, age, company, state, city,
                address, pinCode, pan, nameOnPan, group, sponsor, status, joined, kycNote;
        public double balance, aepsBalance;
        public int kyc;
        public Bank bank;
        public List<Bank> banks = new ArrayList<>();
        public Map<String, String> kycUpload;
    }

    public static class Operator {
        public String code, name;
    }

    public static class Plan {
        public String operator, type, amount, validity, talkTime, name, info;
        /** The one circle a prepaid plan is sold in; null for every circle. */
        public String zone;
    }

    public static class DthCustomer {
        public String operator, customerId, name, monthly, plan, balance, status;
    }

    public static class Biller {
        public String id, name, category;
        public boolean options, editable;
        public List<Param> params = new ArrayList<>();
    }

    public static class Param {
        public String name, dataType;
        public int min, max;
    }

    public static class Supplier {
        public String name, input1, input2, input3, input4, condition;
    }

    public static class Margin {
        public String opType, provider, margin, status;
    }

    public static class AepsBank {
        public String name, iin;
    }

    public static class AadhaarAccount {
        public String aadhaar, iin;
        public double balance;
    }

    static class Seed {
        Company company;
        List<User> users;
        Map<String, List<Operator>> operators;
        List<Plan> prepaidPlans, dthPlans;
        List<DthCustomer> dthCustomers;
        List<Biller> billers;
        List<Supplier> suppliers;
        List<String> states, groups;
        List<Margin> margins;
        List<Bank> adminBanks;
        double aepsCommission;
        List<AepsBank> aepsBanks;
        List<AadhaarAccount> aadhaarAccounts;
    }

    // ---- rows the endpoints record -------------------------------------------------------------

    public static class Recharge {
        public long orderId;
        public String memberId, number, operator, opType, status, transId, refundDate, complaint;
        public double amount;
        public LocalDateTime at;
    }

    public static class LedgerRow {
        public String memberId, description;
        public double debit, credit, balance;
        public LocalDateTime at;
    }

    public static class FundRequest {
        public long receiptId;
        public String memberId, payMode, payerType, bankId, payerBank, payerBranch, payerAccount, refNo, paymentDate,
                remark, status, actionDate;
        public double amount;
        public LocalDateTime at;
    }

    /** An electricity or BBPS payment. */
    public static class BillPayment {
        public long orderId;
        public String memberId, kind, operator, consumerNumber, transactionId, status;
        public double amount;
        public LocalDateTime at;
    }

    public static class AepsTransaction {
        public long orderId;
        public String memberId, aadhaar, mobile, status, refNo, settledType;
        public double amount, commission;
        public LocalDateTime at;
    }

    /** A fetched BBPS bill waiting for Fetch_Pay, found again by its odr. */
    static class FetchedBill {
        Biller biller;
        String odr, consumerNumber, billNumber, customerName, period, dueDate;
        double amount;
        List<String> options = new ArrayList<>();
    }

    // ---- state ------------------------------------------------------------------------------------

    private final Path seedFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, byte[]> images = new HashMap<>();
    private Seed s;
    private long nextId;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, FetchedBill> fetchedBills = new HashMap<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<LedgerRow> ledger = new ArrayList<>();
    public final List<FundRequest> fundRequests = new ArrayList<>();
    public final List<BillPayment> billPayments = new ArrayList<>();
    public final List<AepsTransaction> aepsTransactions = new ArrayList<>();

    public Backend(Path seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** stubs/server/seed.json under the working directory (the project root), or -Dstub.seed. */
    static Path seedFile() {
        return Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    /** Back to the seeded state: the rows, access tokens and OTPs are dropped. */
    public synchronized void reset() {
        try {
            s = gson.fromJson(Files.readString(seedFile, UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + seedFile.toAbsolutePath(), e);
        }
        for (User u : s.users) {
            if (u.joined == null) u.joined = "01/01/2024";
            if (u.banks == null) u.banks = new ArrayList<>();
        }
        nextId = 100001;
        tokens.clear();
        otps.clear();
        fetchedBills.clear();
        recharges.clear();
        ledger.clear();
        fundRequests.clear();
        billPayments.clear();
        aepsTransactions.clear();
    }

    // ---- accessors for tests -------------------------------------------------------------------

    public synchronized Company company() {
        return s.company;
    }

    /** A user by member id, login id or mobile; null if none. */
    public synchronized User user(String id) {
        for (User u : s.users) {
            if (u.memberId.equalsIgnoreCase(id) || u.userId.equalsIgnoreCase(id) || u.mobile.equals(id)) return u;
        }
        return null;
    }

    public synchronized double balance(String id) {
        return user(id).balance;
    }

    /** The OTP issued at the user's last first login step, or null. */
    public synchronized String otp(String id) {
        return otps.get(user(id).memberId);
    }

    /** Logs the user in as Login_APP does after the OTP, for tests that start behind the login screen. */
    public synchronized String issueToken(String id) {
        User u = user(id);
        tokens.values().remove(u.memberId);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.memberId);
        return token;
    }

    public synchronized AadhaarAccount aadhaarAccount(String aadhaar, String iin) {
        for (AadhaarAccount a : s.aadhaarAccounts) {
            if (a.aadhaar.equals(aadhaar) && a.iin.equals(iin)) return a;
        }
        return null;
    }

    // ---- dispatch ------------------------------------------------------------------------------

    public synchronized Reply handle(Req r) {
        String path = r.path;
        String name = path.endsWith("/") ? "" : path.substring(path.lastIndexOf('/') + 1);
        if (r.method.equals("GET") && path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g)")) {
            return new Reply(200, "image/png", image(path.contains("logo") ? s.company.bodyColor : "9e9e9e"));
        }
        if (r.host.equals("login.example") && name.equals("Process")) {
            return json(domainCheck());
        }
        if (r.host.equals("gateway-one.example") || r.host.equals("gateway-two.example")) {
            Map<String, Object> answer = path.startsWith("/api/aeps/1.0/") ? aeps(path.substring(14), r) : null;
            return answer == null ? notFound() : json(answer);
        }
        if (name.equals("APP_Validity")) {
            return json(validity());
        }
        if (!r.host.equals(s.company.domain)) {
            return notFound();
        }
        if (path.startsWith("/dmr/")) {
            return dmrPage(r);
        }
        if (name.equals("Login_APP")) {
            return json(login(r));
        }
        User u = loggedIn(r);
        if (u == null) {
            return json(loggedOut(name));
        }
        Map<String, Object> answer = null;
        if (path.startsWith("/Service/App_Service_Security.asmx/")) {
            answer = account(name, r, u);
            if (answer == null) answer = recharge(name, r, u);
            if (answer == null) answer = members(name, r, u);
            if (answer == null) answer = fund(name, r, u);
        } else if (path.startsWith("/apps-api/electricity.asmx/")) {
            answer = electricity(name, r, u);
        } else if (path.startsWith("/apps-api/bbps.asmx/")) {
            answer = bbps(name, r, u);
        }
        return answer == null ? notFound() : json(answer);
    }

    /** The user the access token was issued to, if it is still the user's current one and matches username. */
    private User loggedIn(Req r) {
        String memberId = r.token == null ? null : tokens.get(r.token);
        User u = memberId == null ? null : user(memberId);
        if (u == null || !u.status.equals("Activate")) return null;
        if (!r.p("username").isEmpty() && user(r.p("username")) != u) return null;
        return u;
    }

    /** The forced logout, in a shape every reply model of these paths reads without a fault. */
    private Map<String, Object> loggedOut(String name) {
        Map<String, Object> m = map("IsAppOUT", true, "Status", "0", "MSG", LOGGED_OUT);
        if (name.equals("Fetch_Pay") || name.equals("GET_Electricity_BILL")) m.put("Result", LOGGED_OUT);
        if (!name.equals("Customer_Lookup_DTH")) m.put("Data", new ArrayList<>());
        return m;
    }

    // ---- domain check, validity, login -----------------------------------------------------------

    /** The domain activation is the product's subscription check: its stand-in answers every domain as not activated. */
    private Map<String, Object> domainCheck() {
        return map("Status", 0, "MSG", "The subscription of this domain is not activated.", "Validated_Domain", "");
    }

    /** The validity check is the product's expiry check: its stand-in answers every call as expired. */
    private Map<String, Object> validity() {
        return map("Status", "0", "MSG", "Your subscription has expired. Please contact your company admin.");
    }

    private Map<String, Object> login(Req r) {
        User u = user(r.p("username"));
        if (u == null || !u.password.equals(r.params.get("password"))
                || !u.role.replace(" ", "").equalsIgnoreCase(r.p("role"))) {
            return map("Status", "0", "MSG", "Invalid user id, password or user type.");
        }
        if (!u.status.equals("Activate")) {
            return map("Status", "0", "MSG", "Your account is deactivated. Please contact your sponsor.");
        }
        if (r.p("Verification").equals("0")) {
            String otp = String.valueOf(10000 + random.nextInt(90000));
            otps.put(u.memberId, otp);
            // The OTP is only printed to standard output for the test to read or fetch through
            // otp(); no message goes to the user's mobile, despite the reply text.
            System.out.println("stub: OTP for " + u.userId + " is " + otp);
            return map("Status", "1", "MSG", "OTP sent to your registered mobile number.", "IsVerified", false);
        }
        if (!r.p("info").equals(otps.get(u.memberId))) {
            return map("Status", "0", "MSG", "Invalid OTP. Please try again.", "IsVerified", false);
        }
        otps.remove(u.memberId);
        String token = issueToken(u.memberId);
        return map("Status", "1", "MSG", "Login successful", "IsVerified", true, "MemberID", u.memberId,
                "Name", u.name, "Balance", money(u.balance), "CompanyNews", s.company.news,
                "SupportNo", s.company.mobile, "ac", token);
    }

    // ---- account: balance, password, DMR links, margins, retailer bank ----------------------------

    private Map<String, Object> account(String name, Req r, User u) {
        switch (name) {
            case "Balance":
                return map("Status", "1", "MSG", "", "Balance", money(u.balance), "CompanyNews", s.company.news);
            case "ChangePassword":
                if (!u.password.equals(r.params.get("password"))) {
                    return map("Status", "0", "MSG", "Your old password is not correct.");
                }
                if (r.p("newpassword").isEmpty()) {
                    return map("Status", "0", "MSG", "Please enter a new password.");
                }
                u.password = r.p("newpassword");
                return map("Status", "1", "MSG", "Your password has been changed.");
            case "Invoke_IMPS_Gateway_1":
            case "Invoke_IMPS_Gateway_2":
                String gateway = name.substring(name.length() - 1);
                return map("Status", 1, "MSG", "", "URL", "http://" + s.company.domain + "/dmr/gateway" + gateway
                        + "?member=" + u.memberId + "&token=" + r.token);
            case "GET_Margin":
                List<Object> margins = new ArrayList<>();
                for (Margin m : s.margins) {
                    margins.add(map("Op_Type", m.opType, "Provider_Name", m.provider, "Margin", m.margin, "Status", m.status));
                }
                return map("Data", margins);
            case "GET_Retailer_Bank":
                if (u.bank == null) {
                    return map("Status", "0", "MSG", "No bank account added yet.", "Data", new ArrayList<>());
                }
                return map("Status", "1", "Data", List.of(map("BankName", u.bank.name, "AccountNo", u.bank.accountNo,
                        "IFSC", u.bank.ifsc, "AccountName", u.bank.accountName, "AccountType", u.bank.accountType)));
            case "SET_Retailer_Bank":
                if (r.p("Bank_Name").isEmpty() || r.p("Account_No").isEmpty() || r.p("IFSC").isEmpty()
                        || r.p("Account_Name").isEmpty() || !r.p("Account_Type").matches("Savings|Current")) {
                    return map("Status", "0", "MSG", "Please send bank name, account number, IFSC, name and type.");
                }
                Bank b = new Bank();
                b.name = r.p("Bank_Name");
                b.accountNo = r.p("Account_No");
                b.ifsc = r.p("IFSC").toUpperCase(Locale.ROOT);
                b.accountName = r.p("Account_Name");
                b.accountType = r.p("Account_Type");
                u.bank = b;
                return map("Status", "1", "MSG", "Bank account saved.");
            default:
                return null;
        }
    }

    private Reply dmrPage(Req r) {
        User u = user(r.p("member"));
        boolean ok = u != null && u.memberId.equals(tokens.get(r.p("token")));
        String title = "DMR Gateway " + r.path.substring(r.path.length() - 1);
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + (ok ? "Money transfer for " + u.name + " (" + u.memberId + "). Wallet balance Rs " + money(u.balance)
                : "This link has expired. Please open the gateway from the app again.") + "</p></body></html>";
        return new Reply(ok ? 200 : 401, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    // ---- recharge: operators, plans, DTH customer, transaction, history, complaint ------------------

    private Map<String, Object> recharge(String name, Req r, User u) {
        switch (name) {
            case "GetPrepaidOperators":
                return operators("Prepaid");
            case "GetPostpaidOperators":
                return operators("Postpaid");
            case "GetDTHOperators":
                return operators("DTH");
            case "GetDataCardOperators":
                return operators("Datacard");
            case "Number_Plan_Lookup_Prepaid":
            case "Number_Plan_Lookup_DTH":
                boolean dth = name.endsWith("DTH");
                List<Object> plans = new ArrayList<>();
                for (Plan p : dth ? s.dthPlans : s.prepaidPlans) {
                    if (p.operator.equalsIgnoreCase(r.p("Operator")) && p.type.equalsIgnoreCase(r.p("Recharge_Type"))
                            && (p.zone == null || p.zone.equalsIgnoreCase(r.p("Zone")))) {
                        plans.add(map("Amount", p.amount, "Validity", p.validity, "Talk Time", p.talkTime,
                                "Plan Name", p.name, "Plan Information", p.info));
                    }
                }
                return map("Data", plans);
            case "Customer_Lookup_DTH":
                DthCustomer c = dthCustomer(r.p("Operator"), r.p("Customer_ID"));
                if (c == null) return map("MSG", "Customer not found");
                return map("Data", map("customer_name", c.name, "customer_monthly_recharge", c.monthly,
                        "customer_plan_name", c.plan, "customer_balance", c.balance,
                        "customer_dth_connection_status", c.status, "customer_next_recharge", nextRecharge(c)));
            case "Do_Transaction":
                return doRecharge(r, u);
            case "RechargeHistory":
            case "SearchRechargeHistory":
                String status = name.equals("RechargeHistory") ? r.p("Status") : "";
                String search = r.p("OrderID_MobileNumber");
                List<Object> rows = new ArrayList<>();
                for (Recharge x : recharges) {
                    if (x.memberId.equals(u.memberId) && (status.isEmpty() || x.status.equalsIgnoreCase(status))
                            && (search.isEmpty() || search.equals(String.valueOf(x.orderId)) || search.equals(x.number))) {
                        rows.add(0, map("OrderID", String.valueOf(x.orderId), "Date", x.at.format(DATE_TIME),
                                "MobileNo", x.number, "Amount", money(x.amount), "Provider", x.operator, "Type", x.opType,
                                "Via", "App", "Status", x.status, "RefundDate", x.refundDate, "TransID", x.transId));
                    }
                }
                return map("Status", "1", "MSG", rows.isEmpty() ? "No recharge found." : "", "Data", rows);
            case "PlaceComplaintForRecharge":
                for (Recharge x : recharges) {
                    if (x.memberId.equals(u.memberId) && r.p("OrderID").equals(String.valueOf(x.orderId))) {
                        if (x.complaint != null) return map("Status", "0", "MSG", "A complaint is already open for this order.");
                        x.complaint = "Open";
                        return map("Status", "1", "MSG", "Complaint registered for order " + x.orderId + ".");
                    }
                }
                return map("Status", "0", "MSG", "Order not found.");
            default:
                return null;
        }
    }

    private Map<String, Object> operators(String type) {
        List<Object> list = new ArrayList<>();
        for (Operator o : s.operators.get(type)) {
            list.add(map("OpCode", o.code, "OperatorName", o.name));
        }
        return map("Status", "1", "Data", list);
    }

    private DthCustomer dthCustomer(String operator, String customerId) {
        for (DthCustomer c : s.dthCustomers) {
            if (c.operator.equalsIgnoreCase(operator) && c.customerId.equals(customerId)) return c;
        }
        return null;
    }

    /** The day the balance runs out at the monthly rate. */
    private static String nextRecharge(DthCustomer c) {
        double perDay = number(c.monthly) / 30;
        return LocalDate.now().plusDays(perDay > 0 ? (long) (number(c.balance) / perDay) : 0).format(DATE);
    }

    private Map<String, Object> doRecharge(Req r, User u) {
        List<Operator> ops = s.operators.get(r.p("OpType"));
        Operator op = null;
        for (Operator o : ops == null ? List.<Operator>of() : ops) {
            if (o.code.equals(r.p("OpCode"))) op = o;
        }
        if (op == null) {
            return map("Status", "0", "MSG", "Invalid operator.");
        }
        double amount = number(r.p("Amount"));
        if (r.p("MobileNumber").isEmpty() || amount <= 0) {
            return map("Status", "0", "MSG", "Invalid number or amount.");
        }
        if (u.balance < amount) {
            return map("Status", "0", "MSG", "Insufficient balance. Your balance is Rs " + money(u.balance) + ".");
        }
        Recharge x = new Recharge();
        x.orderId = nextId++;
        x.memberId = u.memberId;
        x.number = r.p("MobileNumber");
        x.operator = op.name;
        x.opType = r.p("OpType");
        x.amount = amount;
        x.status = "SUCCESS";
        x.transId = "OP" + x.orderId + (100 + random.nextInt(900));
        x.at = LocalDateTime.now();
        recharges.add(x);
        debit(u, amount, x.opType + " recharge " + op.name + " " + x.number + " (order " + x.orderId + ")");
        DthCustomer c = x.opType.equals("DTH") ? dthCustomer(op.name, x.number) : null;
        if (c != null) {
            c.balance = money(number(c.balance) + amount);
            c.status = "Active";
        }
        return map("Status", "1", "MSG", "Recharge of Rs " + money(amount) + " to " + x.number + " (" + op.name
                + ") successful. Order ID " + x.orderId + ", operator ref " + x.transId + ".");
    }

    // ---- members: downline, transfer, member balance, report, join, update, states, groups, ledger --

    private Map<String, Object> members(String name, Req r, User u) {
        switch (name) {
            case "Downline_Members":
                List<Object> list = new ArrayList<>();
                for (User m : s.users) {
                    if (u.memberId.equals(m.sponsor)) {
                        list.add(map("Mem_ID", m.memberId, "Name", m.name, "Post", m.role, "Mobile", m.mobile, "Balance", m.balance));
                    }
                }
                return list.isEmpty() ? map("Status", "0", "MSG", "No members found.", "Data", list) : map("Status", "1", "Data", list);
            case "TransferAmountToMember":
                User to = user(r.p("TargetMobileNumber"));
                double amount = number(r.p("Amount"));
                if (to == null || !u.memberId.equals(to.sponsor)) {
                    return map("Status", "0", "MSG", "Member not found in your downline.");
                }
                if (amount <= 0) {
                    return map("Status", "0", "MSG", "Invalid amount.");
                }
                if (u.balance < amount) {
                    return map("Status", "0", "MSG", "Insufficient balance. Your balance is Rs " + money(u.balance) + ".");
                }
                debit(u, amount, "Transfer to " + to.memberId + " " + to.name);
                credit(to, amount, "Transfer from " + u.memberId + " " + u.name);
                return map("Status", "1", "MSG", "Rs " + money(amount) + " transferred to " + to.name + " (" + to.memberId
                        + "). Your balance is Rs " + money(u.balance) + ".");
            case "Member_Check_Balance":
                User m = user(r.p("Mobile_MemID"));
                if (m == null || !inDownline(u, m)) {
                    return map("Status", "0", "MSG", "Member not found in your downline.");
                }
                return map("Status", "1", "MSG", m.name + " (" + m.memberId + ")", "Balance", money(m.balance), "CompanyNews", "");
            case "Member_Report":
                List<Object> found = new ArrayList<>();
                for (User x : s.users) {
                    if (inDownline(u, x) && matches(r.p("Child_Mem_ID"), x.memberId) && matches(r.p("Mobile"), x.mobile)
                            && matches(r.p("User_ID"), x.userId) && matches(r.p("Child_Post"), x.role)) {
                        found.add(member(x));
                    }
                }
                return found.isEmpty() ? map("Status", "0", "MSG", "No members found.") : map("Status", "1", "Data", found);
            case "Member_Join":
                return joinMember(r, u);
            case "Member_Update":
                return updateMember(r, u);
            case "Get_State":
                List<Object> states = new ArrayList<>();
                for (String st : s.states) states.add(map("Txt", st));
                return map("State", states);
            case "Get_Group":
                List<Object> groups = new ArrayList<>();
                for (String g : s.groups) groups.add(map("Name1", g));
                return map("Data", groups);
            case "Ledger":
                LocalDate from = date(r.p("datefrom"), LEDGER_QUERY), to2 = date(r.p("dateto"), LEDGER_QUERY);
                if (from == null || to2 == null) {
                    return map("Status", "0", "MSG", "Please select a valid date range.", "Data", new ArrayList<>());
                }
                List<Object> rows = new ArrayList<>();
                for (LedgerRow l : ledger) {
                    LocalDate d = l.at.toLocalDate();
                    if (l.memberId.equals(u.memberId) && !d.isBefore(from) && !d.isAfter(to2)) {
                        rows.add(0, map("Date", l.at.format(DATE_TIME), "Description", l.description, "Debit", l.debit,
                                "Credit", l.credit, "Balance", l.balance, "MemberID", l.memberId));
                    }
                }
                return map("Status", "1", "MSG", rows.isEmpty() ? "No ledger entries in this period." : "", "Data", rows);
            default:
                return null;
        }
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equalsIgnoreCase(value == null ? "" : value.replace(" ", ""));
    }

    /** True if m is below u in the sponsor tree. */
    private boolean inDownline(User u, User m) {
        for (User x = m; x != null && x.sponsor != null && !x.sponsor.isEmpty(); x = user(x.sponsor)) {
            if (x.sponsor.equals(u.memberId)) return true;
        }
        return false;
    }

    private Map<String, Object> member(User x) {
        return map("Mem_ID", x.memberId, "SponserId", x.sponsor, "Name", x.name, "Balance", x.balance, "Post", x.role,
                "Status", x.status, "UserId", x.userId, "Gender", x.gender, "Age", x.age, "NameOnPANcard", x.nameOnPan,
                "PanNumber", x.pan, "Mobile", x.mobile, "Email", x.email, "Address1", x.address, "City", x.city,
                "Company", x.company, "State", x.state, "PinCode", x.pinCode, "Column1", x.joined,
                "Capping", "0", "Minbal", 0);
    }

    private Map<String, Object> joinMember(Req r, User u) {
        String role = u.role.equals("Master Distributor") ? "Distributor" : u.role.equals("Distributor") ? "Retailer" : null;
        if (role == null) {
            return map("Status", "0", "MSG", "You cannot add members.");
        }
        if (r.p("F_Name").isEmpty() || !r.p("Mobile").matches("\\d{10}") || r.p("User_ID").isEmpty() || r.p("User_Password").isEmpty()) {
            return map("Status", "0", "MSG", "Name, 10 digit mobile, user id and password are required.");
        }
        if (user(r.p("User_ID")) != null || user(r.p("Mobile")) != null) {
            return map("Status", "0", "MSG", "A member with this user id or mobile already exists.");
        }
        User m = new User();
        String prefix = role.equals("Retailer") ? "RT" : "DS";
        int n = 1000;
        for (User x : s.users) {
            if (x.memberId.startsWith(prefix)) n = Math.max(n, Integer.parseInt(x.memberId.substring(2)));
        }
        m.memberId = prefix + (n + 1);
        m.userId = r.p("User_ID");
        m.password = r.p("User_Password");
        m.role = role;
        m.name = (r.p("F_Name") + " " + r.p("L_Name")).trim();
        m.mobile = r.p("Mobile");
        m.email = r.p("Email");
        m.gender = r.p("Gender");
        m.age = r.p("Age");
        m.company = r.p("Company");
        m.state = r.p("State");
        m.city = r.p("City");
        m.address = r.p("Address");
        m.pinCode = "";
        m.pan = r.p("Pan_Card_No");
        m.nameOnPan = r.p("Name_On_PAN");
        m.group = r.p("Group");
        m.sponsor = u.memberId;
        m.status = r.p("Update_Status").isEmpty() ? "Activate" : r.p("Update_Status");
        m.joined = LocalDate.now().format(DATE);
        m.kycNote = "";
        s.users.add(m);
        return map("Status", "1", "MSG", role + " " + m.name + " added with member id " + m.memberId + ".");
    }

    private Map<String, Object> updateMember(Req r, User u) {
        User m = user(r.p("Child_Mem_ID"));
        if (m == null || !inDownline(u, m)) {
            return map("Status", "0", "MSG", "Member not found in your downline.");
        }
        User other = r.p("Update_User_ID").isEmpty() ? null : user(r.p("Update_User_ID"));
        if (other != null && other != m) {
            return map("Status", "0", "MSG", "This user id is taken.");
        }
        m.name = (r.p("Update_F_Name") + " " + r.p("Update_L_Name")).trim();
        m.mobile = r.p("Update_Mobile").isEmpty() ? m.mobile : r.p("Update_Mobile");
        m.email = r.p("Update_Email");
        m.gender = r.p("Update_Gender");
        m.age = r.p("Update_Age");
        m.company = r.p("Update_Company");
        m.state = r.p("Update_State");
        m.city = r.p("Update_City");
        m.address = r.p("Update_Address");
        m.pan = r.p("Update_PAN_No");
        m.nameOnPan = r.p("Name_On_Pan");
        m.group = r.p("Update_Group").isEmpty() ? m.group : r.p("Update_Group");
        m.userId = r.p("Update_User_ID").isEmpty() ? m.userId : r.p("Update_User_ID");
        m.pinCode = r.p("Update_PinCode");
        m.status = r.p("Update_Status").matches("Activate|Deactivate") ? r.p("Update_Status") : m.status;
        if (!m.status.equals("Activate")) tokens.values().remove(m.memberId);
        return map("Status", "1", "MSG", "Member " + m.memberId + " updated.");
    }

    private void debit(User u, double amount, String description) {
        u.balance -= amount;
        ledgerRow(u, amount, 0, description);
    }

    private void credit(User u, double amount, String description) {
        u.balance += amount;
        ledgerRow(u, 0, amount, description);
    }

    private void ledgerRow(User u, double debit, double credit, String description) {
        LedgerRow l = new LedgerRow();
        l.memberId = u.memberId;
        l.debit = debit;
        l.credit = credit;
        l.balance = u.balance;
        l.description = description;
        l.at = LocalDateTime.now();
        ledger.add(l);
    }

    // ---- fund requests: sponsor and admin banks, place, report -------------------------------------

    private Map<String, Object> fund(String name, Req r, User u) {
        switch (name) {
            case "FUND_REQUEST_Sponser_Bank":
            case "FUND_REQUEST_Admin_Bank":
                User sponsor = name.contains("Admin") ? null : user(u.sponsor == null ? "" : u.sponsor);
                List<Bank> banks = name.contains("Admin") ? s.adminBanks : sponsor == null ? List.of() : sponsor.banks;
                List<Object> data = new ArrayList<>();
                for (Bank b : banks) {
                    if (r.p("Bank_ID").isEmpty()) {
                        data.add(map("TXT", b.name + " - " + b.accountNo, "VAL", b.id));
                    } else if (r.p("Bank_ID").equals(b.id)) {
                        data.add(map("BankName", b.name, "BranchAddress", b.branch, "AccountNo", b.accountNo,
                                "IFSCCode", b.ifsc, "AccountName", b.accountName));
                    }
                }
                return map("Status", data.isEmpty() ? "0" : "1", "MSG", data.isEmpty() ? "No bank found." : "", "Data", data);
            case "FUND_REQUEST_Place":
                double amount = number(r.p("Amount"));
                if (amount <= 0 || r.p("Pay_Mode").isEmpty() || r.p("Payer_Type").isEmpty()) {
                    return map("Status", "0", "MSG", "Please send amount, payment mode and whom the request is placed to.");
                }
                for (FundRequest f : fundRequests) {
                    if (!r.p("RefNo").isEmpty() && f.memberId.equals(u.memberId) && f.refNo.equals(r.p("RefNo"))) {
                        return map("Status", "0", "MSG", "A request with reference number " + f.refNo + " already exists.");
                    }
                }
                FundRequest f = new FundRequest();
                f.receiptId = nextId++;
                f.memberId = u.memberId;
                f.amount = amount;
                f.payMode = r.p("Pay_Mode");
                f.payerType = r.p("Payer_Type");
                f.bankId = r.p("Bank_ID");
                f.payerBank = r.p("Payer_Bank");
                f.payerBranch = r.p("Payer_Branch");
                f.payerAccount = r.p("Payer_AC");
                f.refNo = r.p("RefNo");
                f.paymentDate = r.p("Payment_Date");
                f.remark = r.p("Remark");
                f.status = "Pending";
                f.actionDate = "";
                f.at = LocalDateTime.now();
                fundRequests.add(f);
                return map("Status", "1", "MSG", "Fund request of Rs " + money(amount) + " placed. Receipt ID " + f.receiptId + ".");
            case "FUND_REQUEST_Report":
                List<Object> rows = new ArrayList<>();
                for (FundRequest x : fundRequests) {
                    if (x.memberId.equals(u.memberId)) {
                        rows.add(0, map("Receipt_ID", x.receiptId, "Deposit_Type", x.payMode, "Branch", x.payerBranch,
                                "Payer", x.payerType, "Amount", x.amount, "PaymentDate", x.paymentDate, "Payee", u.name,
                                "RequestDate", x.at.format(DATE_TIME), "Bank", x.payerBank, "AC_No", x.payerAccount,
                                "RefNo", x.refNo, "ActionDate", x.actionDate, "Payer_Remark", x.remark, "Status", x.status));
                    }
                }
                return map("Status", "1", "Data", rows);
            default:
                return null;
        }
    }

    // ---- electricity: suppliers, bill, payment, report ---------------------------------------------

    private Map<String, Object> electricity(String name, Req r, User u) {
        switch (name) {
            case "Get_Supplier":
                List<Object> list = new ArrayList<>();
                for (Supplier x : s.suppliers) {
                    list.add(map("Supplier", x.name, "Input1", x.input1, "Input2", x.input2, "Input3", x.input3,
                            "Input4", x.input4, "Condition", x.condition));
                }
                return map("Data", list);
            case "GET_Electricity_BILL":
                if (supplier(r.p("Supplier")) == null || r.p("Input1").isEmpty()) {
                    return map("Status", false, "Result", "Please select a supplier and enter the consumer number.");
                }
                // The amount due comes from a hash of supplier and consumer number, so the same
                // consumer always gets the same amount; it is not a bill read from any supplier.
                return map("Status", true, "Result", paid("ELECTRICITY", r.p("Supplier"), r.p("Input1")) ? "Bill already paid"
                        : String.valueOf(billAmount(r.p("Supplier") + r.p("Input1"), 150, 2850)));
            case "Do_Electricity_Transaction":
                double amount = number(r.p("Bill_Amount"));
                if (supplier(r.p("Supplier")) == null || r.p("Input1").isEmpty() || amount <= 0) {
                    return map("Status", "0", "MSG", "Invalid supplier, consumer number or amount.");
                }
                if (u.balance < amount) {
                    return map("Status", "0", "MSG", "Insufficient balance. Your balance is Rs " + money(u.balance) + ".");
                }
                BillPayment p = payBill(u, "ELECTRICITY", r.p("Supplier"), r.p("Input1"), amount);
                return map("Status", "1", "MSG", "Bill of Rs " + money(amount) + " paid for " + p.consumerNumber
                        + ". Transaction ID " + p.transactionId + ".");
            case "Electricity_Report":
                List<Object> rows = new ArrayList<>();
                for (BillPayment x : payments(u, "ELECTRICITY", r.p("CA_Number"), r.p("Status"))) {
                    rows.add(map("OrderID", x.orderId, "Operator", x.operator, "CA_Number", x.consumerNumber,
                            "Bill_Amount", Math.round(x.amount), "Description", "Electricity bill " + x.operator,
                            "TransactionID", x.transactionId, "Date", x.at.format(DATE_TIME), "Status", x.status));
                }
                return map("Status", "1", "Data", rows);
            default:
                return null;
        }
    }

    private Supplier supplier(String name) {
        for (Supplier x : s.suppliers) {
            if (x.name.equalsIgnoreCase(name)) return x;
        }
        return null;
    }

    /** The amount due for a consumer: fixed by the consumer key, between min and min + spread. */
    private static long billAmount(String key, int min, int spread) {
        return min + Math.floorMod(key.hashCode(), spread);
    }

    private boolean paid(String kind, String operator, String consumer) {
        for (BillPayment x : billPayments) {
            if (x.kind.equals(kind) && x.operator.equalsIgnoreCase(operator) && x.consumerNumber.equals(consumer)) return true;
        }
        return false;
    }

    private BillPayment payBill(User u, String kind, String operator, String consumer, double amount) {
        BillPayment p = new BillPayment();
        p.orderId = nextId++;
        p.memberId = u.memberId;
        p.kind = kind;
        p.operator = operator;
        p.consumerNumber = consumer;
        p.amount = amount;
        p.status = "SUCCESS";
        p.transactionId = (kind.equals("BBPS") ? "BB" : "EL") + p.orderId + (1000 + random.nextInt(9000));
        p.at = LocalDateTime.now();
        billPayments.add(p);
        debit(u, amount, (kind.equals("BBPS") ? "BBPS " : "Electricity ") + operator + " " + consumer + " (order " + p.orderId + ")");
        return p;
    }

    /** The user's payments of a kind, newest first, filtered by consumer number and status when given. */
    private List<BillPayment> payments(User u, String kind, String consumer, String status) {
        List<BillPayment> list = new ArrayList<>();
        for (BillPayment x : billPayments) {
            if (x.memberId.equals(u.memberId) && x.kind.equals(kind) && (consumer.isEmpty() || consumer.equals(x.consumerNumber))
                    && (status.isEmpty() || status.equalsIgnoreCase(x.status))) {
                list.add(0, x);
            }
        }
        return list;
    }

    // ---- BBPS: billers, fetch, pay, report ----------------------------------------------------------

    private Map<String, Object> bbps(String name, Req r, User u) {
        switch (name) {
            case "Get_Biilers_Info":
                List<Object> list = new ArrayList<>();
                for (Biller b : s.billers) {
                    List<Object> params = new ArrayList<>();
                    for (Param p : b.params) {
                        params.add(map("ParamName", p.name, "DataType", p.dataType, "MinLength", String.valueOf(p.min),
                                "MaxLength", String.valueOf(p.max)));
                    }
                    list.add(map("BillerId", b.id, "BillerName", b.name, "BillerCategory", b.category, "BillerInputParams", params));
                }
                return map("Data", list);
            case "Fetch_Bill":
                return fetchBill(r);
            case "Fetch_Pay":
                FetchedBill f = fetchedBills.get(r.p("odr"));
                double amount = number(r.p("final_amount"));
                if (f == null || !r.p("Postdata_2").equals(f.billNumber)) {
                    return map("Status", 0, "Result", "Bill not found. Please fetch the bill again.");
                }
                if (amount <= 0 || !(f.biller.editable || f.amount == amount || f.options.contains(r.p("final_amount")))) {
                    return map("Status", 0, "Result", "Invalid amount for this bill.");
                }
                if (u.balance < amount) {
                    return map("Status", 0, "Result", "Insufficient balance. Your balance is Rs " + money(u.balance) + ".");
                }
                fetchedBills.remove(f.odr);
                BillPayment p = payBill(u, "BBPS", f.biller.name, f.consumerNumber, amount);
                return map("Status", 1, "Result", "Bill paid successfully.", "Transaction_ID", p.transactionId,
                        "Biller_Name", f.biller.name, "Biller_ID", f.biller.id, "Bill_Period", f.period, "Due_Date", f.dueDate,
                        "Customer_Number", f.consumerNumber, "Consumer_Number", f.consumerNumber,
                        "Customer_Convenience_Fees", "0.00", "Payment_Mode", "Cash", "Transaction_Status", p.status,
                        "Transaction_Date_and_Time", p.at.format(DATE_TIME));
            case "Get_Report":
                List<Object> rows = new ArrayList<>();
                for (BillPayment x : payments(u, "BBPS", r.p("Consumer_Number"), r.p("Status"))) {
                    rows.add(map("OrderID", String.valueOf(x.orderId), "Date", x.at.format(DATE_TIME), "Operator", x.operator,
                            "ConsumerNumber", x.consumerNumber, "BillAmount", money(x.amount), "RDebit", money(x.amount),
                            "TransactionID", x.transactionId, "Status", x.status));
                }
                return map("Status", "1", "Data", rows);
            default:
                return null;
        }
    }

    private Map<String, Object> fetchBill(Req r) {
        Biller biller = null;
        for (Biller b : s.billers) {
            if (b.id.equals(r.p("Biller_ID"))) biller = b;
        }
        if (biller == null) {
            return map("Status", 0, "MSG", "Unknown biller.");
        }
        Map<String, String> inputs = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("Param_JArray")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                inputs.put(o.get("key").getAsString(), o.get("value").getAsString());
            }
        } catch (RuntimeException e) {
            return map("Status", 0, "MSG", "Invalid input parameters.");
        }
        for (Param p : biller.params) {
            String v = inputs.getOrDefault(p.name, "");
            if (v.length() < p.min || v.length() > p.max || (p.dataType.equalsIgnoreCase("NUMERIC") && !v.matches("\\d+"))) {
                return map("Status", 0, "MSG", "Please enter a valid " + p.name + ".");
            }
        }
        String consumer = inputs.get(biller.params.get(0).name);
        if (paid("BBPS", biller.name, consumer)) {
            return map("Status", 0, "MSG", "No bill is due for " + consumer + ".");
        }
        FetchedBill f = new FetchedBill();
        f.biller = biller;
        f.odr = String.valueOf(nextId++);
        f.consumerNumber = consumer;
        // The amount and bill number come from a hash of biller id and consumer number, so
        // fetching again gives the same bill; under BBPS the amount is the one the biller reports.
        f.amount = billAmount(biller.id + consumer, 100, 1900);
        f.billNumber = "BN" + Math.floorMod((biller.id + consumer).hashCode(), 100000000);
        f.customerName = "Customer " + consumer.substring(Math.max(0, consumer.length() - 4));
        f.period = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
        f.dueDate = LocalDate.now().plusDays(7).format(DATE);
        fetchedBills.put(f.odr, f);
        List<Object> options = new ArrayList<>();
        // Whole rupees: the app reads an edited amount with Integer.parseInt.
        if (biller.options) {
            f.options.add(String.valueOf(Math.round(f.amount) - 10));
            f.options.add(String.valueOf(Math.round(f.amount) + 50));
            options.add(map("AmountName", "Early Payment", "AmountValue", f.options.get(0)));
            options.add(map("AmountName", "Late Payment", "AmountValue", f.options.get(1)));
        }
        return map("Status", 1, "MSG", "Bill fetched.", "BillAmount", String.valueOf(Math.round(f.amount)), "BillNumber", f.billNumber,
                "CustomerName", f.customerName, "BillPeriod", f.period, "BillDate", LocalDate.now().minusDays(8).format(DATE),
                "DueDate", f.dueDate, "ConvenienceFees", "0.00", "AmountOptions", options,
                "IsAmountEditable", biller.editable ? 1 : 0,
                "EditableAmountMessage", biller.editable ? "You may pay part of the bill amount." : "",
                "Postdata1", biller.id, "Postdata2", f.billNumber, "Odr", f.odr, "FirstInput", consumer);
    }

    // ---- AEPS gateways ------------------------------------------------------------------------

    private Map<String, Object> aeps(String name, Req r) {
        if (name.equals("bank/")) {
            List<Object> banks = new ArrayList<>();
            for (AepsBank b : s.aepsBanks) banks.add(map("BankName", b.name, "IINNo", b.iin));
            return map("Data", banks);
        }
        if (!name.matches("check_kyc|user_kyc/||report|settlement")) {
            return null;
        }
        User u = loggedIn(r);
        if (u == null || !s.company.domain.equalsIgnoreCase(r.reqDomain)) {
            return name.matches("check_kyc|user_kyc/") ? map("status", 0, "IsKYC", 0, "msg", LOGGED_OUT)
                    : map("Status", 0, "MSG", LOGGED_OUT, "IsAppOUT", true, "Data", new ArrayList<>());
        }
        switch (name) {
            case "check_kyc":
                if (!u.role.equals("Retailer")) {
                    return map("status", 0, "IsKYC", 0, "msg", "AEPS is open to retailers only.");
                }
                if (r.p("IsRetry").equals("1") && u.kyc == 3) {
                    u.kyc = 0;
                    u.kycNote = "";
                }
                String[] msg = {"Please complete your KYC to start AEPS.", "Your KYC is approved.",
                        "Your KYC documents are under review.", "Your KYC was rejected: " + u.kycNote};
                return map("status", 1, "IsKYC", u.kyc, "retailer", u.name, "mobile", u.mobile, "pancard", u.pan,
                        "msg", msg[u.kyc], "alert", u.kyc == 3 ? "Please upload clear copies of your Aadhaar and PAN card." : "");
            case "user_kyc/":
                if (u.kyc != 0) {
                    return map("status", 0, "msg", u.kyc == 2 ? "Your KYC is already under review." : "Your KYC is already done.");
                }
                for (String field : new String[]{"full_name", "mobile", "pin_code", "address", "aadhaar_no", "pan_no"}) {
                    if (r.p(field).isEmpty()) return map("status", 0, "msg", "Missing " + field + ".");
                }
                if (r.files.getOrDefault("aadhaar", new byte[0]).length == 0 || r.files.getOrDefault("pan", new byte[0]).length == 0) {
                    return map("status", 0, "msg", "Please attach the Aadhaar and PAN card images.");
                }
                u.kycUpload = new LinkedHashMap<>(r.params);
                u.kycUpload.remove("password");
                u.kycUpload.put("aadhaar_bytes", String.valueOf(r.files.get("aadhaar").length));
                u.kycUpload.put("pan_bytes", String.valueOf(r.files.get("pan").length));
                u.kyc = 2;
                return map("status", 1, "msg", "KYC submitted. It is pending approval.");
            case "":
                return aepsTransaction(r, u);
            case "report":
                List<Object> rows = new ArrayList<>();
                LocalDate from = date(r.p("FromDate"), LEDGER_QUERY), to = date(r.p("ToDate"), LEDGER_QUERY);
                for (AepsTransaction x : aepsTransactions) {
                    LocalDate d = x.at.toLocalDate();
                    if (x.memberId.equals(u.memberId) && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
                            && (r.p("Amount").isEmpty() || number(r.p("Amount")) == x.amount)) {
                        rows.add(0, map("OrderId", x.orderId, "Mobile", x.mobile, "AadhaarNo", mask(x.aadhaar), "Amount", x.amount,
                                "RCR", x.commission, "Status", x.status, "RefNo", x.refNo, "Date", x.at.format(DATE_TIME),
                                "SettledType", x.settledType, "AgentSettled", x.settledType != null));
                    }
                }
                return map("Status", 1, "MSG", rows.isEmpty() ? "No transactions found." : "", "Data", rows);
            case "settlement":
                AepsTransaction t = null;
                for (AepsTransaction x : aepsTransactions) {
                    if (x.memberId.equals(u.memberId) && r.p("OrderId").equals(String.valueOf(x.orderId))) t = x;
                }
                if (t == null || t.settledType != null) {
                    return map("Status", 0, "MSG", t == null ? "Transaction not found." : "This transaction is already settled.");
                }
                double total = t.amount + t.commission;
                if (r.p("SettledType").equalsIgnoreCase("Wallet")) {
                    t.settledType = "Wallet";
                    u.aepsBalance -= total;
                    credit(u, total, "AEPS settlement of order " + t.orderId);
                    return map("Status", 1, "MSG", "Rs " + money(total) + " added to your wallet.");
                }
                if (!r.p("SettledType").equalsIgnoreCase("Bank")) {
                    return map("Status", 0, "MSG", "Please choose wallet or bank.");
                }
                if (u.bank == null) {
                    return map("Status", 0, "MSG", "Please add your bank account first.");
                }
                t.settledType = "Bank";
                u.aepsBalance -= total;
                return map("Status", 1, "MSG", "Rs " + money(total) + " will be sent to your " + u.bank.name + " account "
                        + mask(u.bank.accountNo) + ".");
            default:
                return null;
        }
    }

    /** Balance enquiry (type 1) or cash withdrawal (type 2) on the Aadhaar account, with the PID capture checked. */
    private Map<String, Object> aepsTransaction(Req r, User u) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return map("Status", 0, "MSG", "Invalid request.");
        }
        if (u.kyc != 1) {
            return map("Status", 0, "MSG", "Your AEPS KYC is not approved.");
        }
        JsonObject capture = body.has("captureResponse") && body.get("captureResponse").isJsonObject()
                ? body.getAsJsonObject("captureResponse") : new JsonObject();
        // The capture is accepted on errCode 0 with non-empty Piddata and sessionKey alone; in
        // AEPS, a real balance enquiry or withdrawal needs the fingerprint authenticated by UIDAI
        // first.
        if (!"0".equals(text(capture, "errCode")) || text(capture, "Piddata").isEmpty() || text(capture, "sessionKey").isEmpty()) {
            return map("Status", 0, "MSG", "Fingerprint capture is not valid. Please capture again.");
        }
        AadhaarAccount account = aadhaarAccount(text(body, "aadhaar"), text(body, "bank"));
        if (account == null) {
            return map("Status", 0, "MSG", "This Aadhaar number is not linked with the selected bank.");
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type == 1) {
            return map("Status", 1, "MSG", "Balance enquiry successful.", "Balance", money(account.balance),
                    "RefNo", String.valueOf(400000000000L + nextId++));
        }
        if (type != 2) {
            return map("Status", 0, "MSG", "Unknown transaction type.");
        }
        double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
        if (amount < 10) {
            return map("Status", 0, "MSG", "Minimum withdrawal is Rs 10.");
        }
        if (account.balance < amount) {
            return map("Status", 0, "MSG", "Insufficient balance in the customer's account.");
        }
        account.balance -= amount;
        AepsTransaction t = new AepsTransaction();
        t.orderId = nextId++;
        t.memberId = u.memberId;
        t.aadhaar = account.aadhaar;
        t.mobile = text(body, "mobile");
        t.amount = amount;
        t.commission = Math.round(amount * s.aepsCommission) / 100.0;
        t.status = "SUCCESS";
        t.refNo = String.valueOf(400000000000L + t.orderId);
        t.at = LocalDateTime.now();
        aepsTransactions.add(t);
        u.aepsBalance += amount + t.commission;
        return map("Status", 1, "MSG", "Withdrawal of Rs " + money(amount) + " successful.", "Balance", money(account.balance),
                "RefNo", t.refNo);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String mask(String number) {
        return "XXXXXXXX" + number.substring(Math.max(0, number.length() - 4));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A one-colour PNG placeholder (hex colour without '#'). */
    private byte[] image(String hex) {
        return images.computeIfAbsent(hex, h -> {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(h, 16)).getRGB();
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private Reply json(Map<String, Object> body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static LocalDate date(String text, DateTimeFormatter format) {
        try {
            return LocalDate.parse(text, format);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
