/*
 * Stands in for the app's server, which can't be had (see BackendServer): the user's balance and
 * transactions (getWinnings), paying it out to PayPal (redeemWinnings), the charity search
 * (getCharities), and the card payments: a contribution to a CauseFit (makeAcceptorCharityPayment), a
 * donation to a personal CauseFit or a featured charity (makeDonationPayment) and a virtual race's
 * entry (makeVirtualRacePayment). No card processor is reached: a card payment is declined unless a
 * test has set paid. Money moves as State.transactions (see there); a featured charity keeps its
 * donations in its own list "donations" ({userId, amount, anonymous, createdAt}), and a race keeps
 * what its participants entered under "participantInfo" (by userId).
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentEndpoints {

    /** Whether the card processor accepts card payments; only tests set it (and put it back). */
    public static volatile boolean paid;

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getWinnings", PaymentEndpoints::getWinnings);
        endpoints.put("redeemWinnings", PaymentEndpoints::redeemWinnings);
        endpoints.put("getCharities", PaymentEndpoints::getCharities);
        endpoints.put("makeAcceptorCharityPayment", PaymentEndpoints::donate);
        endpoints.put("makeDonationPayment", PaymentEndpoints::donate);
        endpoints.put("makeVirtualRacePayment", PaymentEndpoints::makeVirtualRacePayment);
    }

    // Balance

    /**
     * The user's balances {GroupFit, CauseFit}: her credits (every transaction that is not a payment,
     * paymentType "1") from GroupFits (typeId "1") and from the other kinds, since her last payout.
     */
    static BigDecimal[] balances(String userId) {
        BigDecimal groupFit = BigDecimal.ZERO;
        BigDecimal causeFit = BigDecimal.ZERO;
        for (Map<String, Object> txn : BackendServer.state().transactions.values()) {
            if (!userId.equals(value(txn, "userId"))) {
                continue;
            }
            if (txn.containsKey("paypalEmail")) {
                groupFit = BigDecimal.ZERO;
                causeFit = BigDecimal.ZERO;
            } else if (!"1".equals(value(txn, "paymentType"))) {
                BigDecimal amount = new BigDecimal(value(txn, "amount"));
                if ("1".equals(value(txn, "typeId"))) {
                    groupFit = groupFit.add(amount);
                } else {
                    causeFit = causeFit.add(amount);
                }
            }
        }
        return new BigDecimal[]{groupFit, causeFit};
    }

    static BigDecimal total(String userId) {
        BigDecimal[] balances = balances(userId);
        return balances[0].add(balances[1]);
    }

    /**
     * model.WinningsModel: the balances and 50 of the user's transactions, newest first, from
     * startIndex.
     */
    static String getWinnings(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        BigDecimal[] balances = balances(user.userId);
        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("totalAmount", money(balances[0].add(balances[1])));
        amount.put("groupFitAmount", money(balances[0]));
        amount.put("causeFitAmount", money(balances[1]));
        List<Object> txns = new ArrayList<>();
        for (Map<String, Object> txn : BackendServer.state().transactions.values()) {
            if (user.userId.equals(value(txn, "userId"))) {
                txns.add(txn);
            }
        }
        Collections.reverse(txns);
        int start = Math.min(index(p, "startIndex"), txns.size());
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("amount", amount);
        response.put("txnsList", new ArrayList<>(txns.subList(start, Math.min(start + ChallengeEndpoints.PAGE_SIZE, txns.size()))));
        return start == txns.size() ? BackendServer.answer("noresult", "You have no transactions yet.", BackendServer.list(response))
                : BackendServer.ok(BackendServer.list(response));
    }

    /** Pays the user's whole balance out to paypalEmail: a payout transaction (paymentType "1", no challenge). */
    static String redeemWinnings(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        String email = BackendServer.field(p, "paypalEmail").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return BackendServer.error("Please enter a valid PayPal email.");
        }
        BigDecimal total = total(user.userId);
        if (total.signum() <= 0) {
            return BackendServer.error("You have no winnings to redeem.");
        }
        Map<String, Object> txn = transaction(user.userId, "", "Redeemed to PayPal", "0", total, "1");
        txn.put("paypalEmail", email);
        return BackendServer.ok("$" + money(total) + " will be sent to " + email + ".", BackendServer.list());
    }

    // Charities

    /**
     * model.CharitiesResponse: the charities whose name or EIN contains searchText (any case), 50
     * from recordSetPosition.
     */
    static String getCharities(Map<String, String> p) {
        String search = BackendServer.field(p, "searchText").trim().toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> charity : BackendServer.state().charities.values()) {
            if (value(charity, "charityName").toLowerCase().contains(search) || value(charity, "EIN").contains(search)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("charityName", value(charity, "charityName"));
                row.put("ein", value(charity, "EIN"));
                row.put("city", value(charity, "city"));
                row.put("state", value(charity, "state"));
                row.put("missionStatement", value(charity, "charityDescription"));
                row.put("acceptingDonations", 1);
                rows.add(row);
            }
        }
        int start = Math.min(index(p, "recordSetPosition"), rows.size());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", "200");
        json.put("msg", "");
        json.put("data", new ArrayList<>(rows.subList(start, Math.min(start + ChallengeEndpoints.PAGE_SIZE, rows.size()))));
        return BackendServer.GSON.toJson(json);
    }

    // Card payments

    /**
     * Gives amount by card to the CauseFit challengeId (the user becomes a contributor; a personal
     * cause, causes "4", is its creator's credit) or to the featured charity charityId.
     */
    static String donate(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> challenge = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        Map<String, Object> charity = BackendServer.state().charities.get(BackendServer.field(p, "charityId"));
        BigDecimal amount = ChallengeEndpoints.amount(BackendServer.field(p, "amount"));
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        if (challenge == null && charity == null) {
            return BackendServer.error("This cause no longer exists.");
        }
        if (challenge != null && ChallengeEndpoints.hasEnded(challenge)) {
            return BackendServer.error("This challenge has ended.");
        }
        if (amount == null || amount.signum() <= 0) {
            return BackendServer.error("Please enter a valid amount.");
        }
        String declined = charge(p);
        if (declined != null) {
            return BackendServer.error(declined);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        if (charity == null) {
            String name = value(challenge, "challengeName");
            Map<String, Object> txn = transaction(user.userId, value(challenge, "challengeId"), name,
                    value(challenge, "typeId"), amount, "1");
            txn.put("anonymous", BackendServer.field(p, "anonymous"));
            challenge.put("potAmount", ChallengeEndpoints.plain(ChallengeEndpoints.amount(value(challenge, "potAmount")).add(amount)));
            if (!ChallengeEndpoints.ids(challenge, "contributors").contains(user.userId)) {
                ChallengeEndpoints.ids(challenge, "contributors").add(user.userId);
            }
            if ("4".equals(value(challenge, "causes"))) {
                transaction(value(challenge, "createrId"), value(challenge, "challengeId"), name,
                        value(challenge, "typeId"), amount, "2");
            }
            response.put("challengeId", challenge.get("challengeId"));
            response.put("challengeName", name);
        } else {
            Map<String, Object> donation = new LinkedHashMap<>();
            donation.put("userId", user.userId);
            donation.put("amount", ChallengeEndpoints.plain(amount));
            donation.put("anonymous", BackendServer.field(p, "anonymous"));
            donation.put("createdAt", RequestEndpoints.now());
            donations(charity).add(donation);
        }
        return BackendServer.ok("Thank you for your donation of $" + money(amount) + ".", BackendServer.list(response));
    }

    /**
     * Enters the user in the virtual race challengeId: its entry fee (betAmount) is charged to the
     * card, and the other fields she sent (name, address) are kept as her participant info.
     */
    static String makeVirtualRacePayment(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> race = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        if (user == null || race == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        if (ChallengeEndpoints.hasEnded(race)) {
            return BackendServer.error("This challenge has ended.");
        }
        if (ChallengeEndpoints.ids(race, "members").contains(user.userId)) {
            return BackendServer.error("You have already joined this race.");
        }
        BigDecimal fee = ChallengeEndpoints.amount(value(race, "betAmount"));
        if (fee != null && fee.signum() > 0) {
            String declined = charge(p);
            if (declined != null) {
                return BackendServer.error(declined);
            }
            transaction(user.userId, value(race, "challengeId"), value(race, "challengeName"), value(race, "typeId"), fee, "1");
        }
        ChallengeEndpoints.ids(race, "members").add(user.userId);
        ChallengeEndpoints.ids(race, "invited").remove(user.userId);
        Map<String, String> info = new LinkedHashMap<>(p);
        for (String key : new String[]{"userId", "challengeId", "currentDate", "stripeToken", "cardNumber", "expireMonth", "expireYear", "cvc"}) {
            info.remove(key);
        }
        if (!info.isEmpty()) {
            if (!(race.get("participantInfo") instanceof Map)) {
                race.put("participantInfo", new LinkedHashMap<String, Object>());
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> participants = (Map<String, Object>) race.get("participantInfo");
            participants.put(user.userId, info);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", race.get("challengeId"));
        response.put("challengeName", race.get("challengeName"));
        return BackendServer.ok("You have joined " + value(race, "challengeName") + ".", BackendServer.list(response));
    }

    /**
     * Charges the card in cardNumber (15 or 16 digits), expireMonth, expireYear (YY, not past) and
     * cvc (3 or 4 digits): null when it is paid, else why not.
     */
    private static String charge(Map<String, String> p) {
        try {
            YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(BackendServer.field(p, "expireYear")),
                    Integer.parseInt(BackendServer.field(p, "expireMonth")));
            if (!BackendServer.field(p, "cardNumber").matches("\\d{15,16}") || !BackendServer.field(p, "cvc").matches("\\d{3,4}")
                    || expiry.isBefore(YearMonth.now())) {
                return "Please check your card details.";
            }
        } catch (NumberFormatException | DateTimeException e) {
            return "Please check your card details.";
        }
        return paid ? null : "Your card was declined.";
    }

    // Helpers

    /** A new transaction of the user, kept in State.transactions (paymentType "1" a payment, "2" a credit). */
    private static Map<String, Object> transaction(String userId, String challengeId, String challengeName, String typeId,
                                                   BigDecimal amount, String paymentType) {
        String id = BackendServer.state().nextId();
        Map<String, Object> txn = new LinkedHashMap<>();
        txn.put("id", id);
        txn.put("userId", userId);
        txn.put("challengeId", challengeId);
        txn.put("challengeName", challengeName);
        txn.put("typeId", typeId);
        txn.put("amount", money(amount));
        txn.put("currencyCode", "USD");
        txn.put("paymentType", paymentType);
        txn.put("txnId", "txn-" + id);
        txn.put("createdAt", RequestEndpoints.now());
        txn.put("paymentStatus", "1");
        txn.put("photoUrl", challengeId.isEmpty() ? ""
                : value(BackendServer.state().challenges.get(challengeId), "photoUrl"));
        BackendServer.state().transactions.put(id, txn);
        return txn;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> donations(Map<String, Object> charity) {
        if (!(charity.get("donations") instanceof List)) {
            charity.put("donations", new ArrayList<>());
        }
        return (List<Object>) charity.get("donations");
    }

    private static int index(Map<String, String> p, String name) {
        try {
            return Math.max(0, Integer.parseInt(BackendServer.field(p, name)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String value(Map<String, Object> thing, String key) {
        return HomeEndpoints.value(thing, key);
    }
}
