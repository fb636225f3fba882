/*
 * Shared base for the bill tests; it adds only a way to seed bill payments straight into the stub
 * backend, so report and lookup screens find them on their first call.
 */
package com.v2s.v2s_dynamic.bills;

import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.stub.Backend;

import java.time.LocalDateTime;

/** What the BBPS, electricity and commission tests share: paid bills on record. */
abstract class BillsTestBase extends AppTestBase {

    /** A bill payment the stub has on record, as its payment endpoints leave one. */
    static void paid(String kind, String operator, String consumer, double amount, String status) {
        Backend.BillPayment p = new Backend.BillPayment();
        // Order ids run from 900000 upward by list size, so each seeded row gets a distinct id and
        // the transaction id TX plus that id. Every row belongs to retailer1.
        p.orderId = 900000 + server.backend.billPayments.size();
        p.memberId = server.backend.user("retailer1").memberId;
        p.kind = kind;
        p.operator = operator;
        p.consumerNumber = consumer;
        p.amount = amount;
        p.status = status;
        p.transactionId = "TX" + p.orderId;
        p.at = LocalDateTime.now();
        server.backend.billPayments.add(p);
    }
}
