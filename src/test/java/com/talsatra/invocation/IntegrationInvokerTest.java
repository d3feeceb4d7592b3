/*
 * Tests IntegrationInvoker, whose diagnostics flag comes from an ExecutionContext lambda fixed per
 * test, calling it with loose delegate pieces, with one InvokerContext, or with several. Small
 * fakes make each outcome visible: the success mapper wraps results under "value", Mapper titles
 * errors "execution" or "designer", and Details tells the two response-detail overloads apart. The
 * request-details supplier reads the shared counter when it is called, so a delegate that changes
 * the counter shows whether request details are read before or after the delegate runs.
 */
package com.talsatra.invocation;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.diagnostics.IntegrationDesignerDiagnostic;
import com.talsatra.connectedsystems.templateframework.sdk.oauth.ExpiredTokenException;
import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.exceptions.InvocationResponseException;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.InvokerDelegate;
import com.talsatra.invocation.interfaces.ResponseDetailsProvider;
import com.talsatra.invocation.interfaces.SuccessMapper;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IntegrationInvokerTest {

    /**
     * Wrapping the result under "value" lets an assertion tell the mapped result from the raw
     * delegate response.
     */
    private static final SuccessMapper<String> SUCCESS_MAPPER = result -> Map.of("value", result);
    /**
     * One shared instance lets assertSame prove that this very exception, not its
     * InvocationException wrapper, reaches the response details.
     */
    private static final IllegalStateException FAILURE = new IllegalStateException("down");

    /**
     * JUnit 5 makes a new test instance per method by default, so the counter starts at 0 in every
     * test and stays 0 unless a delegate sets it.
     */
    private final AtomicInteger state = new AtomicInteger();

    /** Maps each exception to an execution and a designer error that both carry its message. */
    private static class Mapper implements ExceptionMapper {
        /**
         * Returned for every exception, so one Mapper either treats all failures as expired tokens
         * or none.
         */
        private final boolean expired;

        Mapper(boolean expired) {
            this.expired = expired;
        }

        @Override
        public boolean isExpiredTokenException(Exception e) {
            return expired;
        }

        @Override
        public ErrorTuple<IntegrationError> mapException(Exception exception) {
            // Both errors carry the exception's message, and the fixed titles show which of the
            // two ended in the response and which in the diagnostic.
            return new ErrorTuple<>(new IntegrationError("execution", exception.getMessage()),
                    new IntegrationError("designer", exception.getMessage()));
        }
    }

    /** Tells which overload answered and what it was given. */
    private static class Details implements ResponseDetailsProvider<String> {
        @Override
        public Map<String, Object> getResponseDetails(String delegateResponse) {
            return Map.of("response", delegateResponse);
        }

        /**
         * A HashMap rather than Map.of, because Map.of throws on a null value and the delegate
         * response is null when the delegate itself threw.
         */
        @Override
        public Map<String, Object> getResponseDetails(String delegateResponse, Exception exception) {
            Map<String, Object> details = new HashMap<>();
            details.put("failedResponse", delegateResponse);
            details.put("exception", exception);
            return details;
        }
    }

    private static IntegrationInvoker<String> invoker(boolean diagnostics) {
        return new IntegrationInvoker<>(() -> diagnostics);
    }

    /**
     * Throws FAILURE wrapped in InvocationException each time it is invoked.
     */
    private static InvokerDelegate<String> failing() {
        return () -> {
            throw new InvocationException(FAILURE);
        };
    }

    /**
     * The request details are keyed by the context's name, so after several contexts run, the
     * merged request map shows which contexts were asked.
     */
    private InvokerContext<String> context(String name, InvokerDelegate<String> delegate) {
        return new InvokerContext<>(delegate, () -> Map.of(name, state.get()), new Details(), SUCCESS_MAPPER, new Mapper(false));
    }

    /**
     * Sleeps 20 ms before answering, so two slow delegates give a summed time of at least 40 ms;
     * an interrupt is rethrown as an InvocationException.
     */
    private static InvokerDelegate<String> slow(String result) {
        return () -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new InvocationException(e);
            }
            return result;
        };
    }

    @Test
    void successWithoutDiagnosticsCarriesTheMappedResult() {
        // With diagnostics off, null request and response providers are passed and the call still
        // succeeds.
        IntegrationResponse response = invoker(false).invoke(() -> "ok", null, null, SUCCESS_MAPPER, new Mapper(false));

        assertEquals(Map.of("value", "ok"), response.getResult());
        assertNull(response.getError());
        assertNull(response.getIntegrationDesignerDiagnostic());
    }

    @Test
    void diagnosticsCarryRequestDetailsReadAfterTheDelegateResponseDetailsAndTime() {
        // The delegate sets the counter to 7 before returning, so the expected request map of 7
        // rather than 0 proves request details are read after the delegate.
        IntegrationResponse response = invoker(true).invoke(context("request", () -> {
            state.set(7);
            return "ok";
        }));

        IntegrationDesignerDiagnostic diagnostic = response.getIntegrationDesignerDiagnostic();
        assertEquals(Map.of("value", "ok"), response.getResult());
        assertEquals(Map.of("request", 7), diagnostic.getRequest());
        assertEquals(Map.of("response", "ok"), diagnostic.getResponse());
        // Only non-negative is checked, since this delegate returns at once and may take 0 ms.
        assertTrue(diagnostic.getExecutionTime() >= 0);
        assertNull(diagnostic.getError());
    }

    @Test
    void delegateFailureGivesTheMappedErrorsAndExceptionDetails() {
        IntegrationResponse response = invoker(true).invoke(context("request", failing()));

        IntegrationDesignerDiagnostic diagnostic = response.getIntegrationDesignerDiagnostic();
        assertNull(response.getResult());
        assertEquals("execution", response.getError().getTitle());
        assertEquals("down", response.getError().getMessage());
        assertEquals("designer", diagnostic.getError().getTitle());
        assertSame(FAILURE, diagnostic.getResponse().get("exception"));
        // The delegate threw before giving a response, so the failed response is null, while the
        // exception itself is still recorded.
        assertNull(diagnostic.getResponse().get("failedResponse"));
    }

    @Test
    void expiredTokenReachesTheCallerWithoutMapping() {
        // Every exception counts as expired here, and mapException fails the test if it is ever
        // reached.
        ExceptionMapper expired = new Mapper(true) {
            @Override
            public ErrorTuple<IntegrationError> mapException(Exception exception) {
                throw new AssertionError("an expired token is not mapped");
            }
        };

        assertThrows(ExpiredTokenException.class,
                () -> invoker(true).invoke(failing(), Map::of, new Details(), SUCCESS_MAPPER, expired));
    }

    @Test
    void successMapperFailureKeepsTheDelegateResponseForDiagnostics() {
        // The failure wraps an IllegalArgumentException; the expected error message "unmappable"
        // comes from that cause, and the raw response "raw" must survive for the details.
        SuccessMapper<String> broken = result -> {
            throw new InvocationResponseException(new IllegalArgumentException("unmappable"));
        };

        IntegrationResponse response = invoker(true).invoke(() -> "raw", Map::of, new Details(), broken, new Mapper(false));

        Map<String, Object> details = response.getIntegrationDesignerDiagnostic().getResponse();
        assertEquals("unmappable", response.getError().getMessage());
        assertEquals("raw", details.get("failedResponse"));
        assertTrue(details.get("exception") instanceof IllegalArgumentException);
    }

    @Test
    void severalContextsStopAtTheFirstErrorAndAggregateDiagnostics() {
        AtomicInteger thirdRuns = new AtomicInteger();

        // The first context sleeps and succeeds, the second sleeps and then fails, and the third
        // must never run; 20 ms + 20 ms gives the 40 ms bound below.
        IntegrationResponse response = invoker(true).invoke(context("first", slow("one")),
                context("second", () -> {
                    slow("two").invoke();
                    return failing().invoke();
                }),
                context("third", () -> {
                    thirdRuns.incrementAndGet();
                    return "three";
                }));

        IntegrationDesignerDiagnostic diagnostic = response.getIntegrationDesignerDiagnostic();
        assertEquals(0, thirdRuns.get());
        assertEquals("execution", response.getError().getTitle());
        assertEquals("designer", diagnostic.getError().getTitle());
        // Only the first two contexts appear, both with 0 since no delegate here sets the counter.
        assertEquals(Map.of("first", 0, "second", 0), diagnostic.getRequest());
        assertSame(FAILURE, diagnostic.getResponse().get("exception"));
        assertTrue(diagnostic.getExecutionTime() >= 40, "times are summed: " + diagnostic.getExecutionTime());
    }

    @Test
    void severalContextsWithoutDiagnosticsConvertOnlyTheLastResponse() {
        // Both contexts succeed, yet the expected result is "two", so only the last response is
        // mapped.
        IntegrationResponse response = invoker(false).invoke(context("first", () -> "one"), context("second", () -> "two"));

        assertEquals(Map.of("value", "two"), response.getResult());
        assertNull(response.getIntegrationDesignerDiagnostic());
    }

    @Test
    void customAggregatorCombinesEveryResponse() {
        // The aggregator gets one InvocationResponse per context, so a count of 2 shows that both
        // responses were passed in.
        IntegrationResponse response = invoker(true).invoke(
                (List<InvocationResponse<String>> responses) -> IntegrationResponse.forSuccess(Map.of("count", responses.size())).build(),
                context("first", () -> "one"), context("second", () -> "two"));

        assertEquals(Map.of("count", 2), response.getResult());
    }

    @Test
    void noContextsIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> invoker(true).invoke());
    }
}
