/*
 * Runs three cases through IntegrationInvoker, each twice: first with diagnostics off, then on.
 * The cases are one Lisbon context that answers, one Oslo context that fails, and Lisbon together
 * with Porto. Each context pairs its delegate with a request-details map built from the city, with
 * the generic response-details provider and success mapper, and with a mapper that turns failures
 * into two errors. The print method shows the result or error, then the diagnostic when one is
 * present.
 */
package com.talsatra.invocation.example;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.bootstrap.localization.Localizer;
import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.diagnostics.IntegrationDesignerDiagnostic;
import com.talsatra.invocation.IntegrationInvoker;
import com.talsatra.invocation.InvokerContext;
import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.generics.GenericResponseDetailsProvider;
import com.talsatra.invocation.generics.GenericSuccessMapper;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.InvokerDelegate;

import java.util.Locale;
import java.util.Map;

/**
 * Uses the library as a connected-system template would: one delegate that answers, one that fails, and two run
 * together, each with diagnostics on and off.
 */
public class InvocationExample {

    /** What the example's delegate returns. */
    public record Forecast(String city, int temperature) {
    }

    /** The template's own mapping of a failure into the errors the host shows. */
    static class ForecastExceptionMapper implements ExceptionMapper {
        /**
         * Never reports an expired token, so every failure goes through mapException.
         */
        @Override
        public boolean isExpiredTokenException(Exception e) {
            return false;
        }

        @Override
        public ErrorTuple<IntegrationError> mapException(Exception exception) {
            // The execution error carries only the message, while the designer error uses
            // Throwable.toString, which adds the exception's class name in front of the message.
            return new ErrorTuple<>(new IntegrationError("Forecast unavailable", exception.getMessage()),
                    new IntegrationError("Forecast service failed", exception.toString()));
        }
    }

    public static void main(String[] args) {
        Localizer localizer = new Localizer(Locale.ENGLISH);
        // These contexts are built once and reused in both passes; only the invoker and its
        // diagnostics flag change.
        InvokerContext<Forecast> lisbon = context("Lisbon", () -> new Forecast("Lisbon", 21), localizer);
        InvokerContext<Forecast> failing = context("Oslo", () -> {
            throw new InvocationException(new IllegalStateException("service unavailable"));
        }, localizer);

        // In an enhanced for loop the variable is effectively final for each pass, which lets the
        // ExecutionContext lambda capture it.
        for (boolean diagnostics : new boolean[] {false, true}) {
            ExecutionContext executionContext = () -> diagnostics;
            IntegrationInvoker<Forecast> invoker = new IntegrationInvoker<>(executionContext);
            System.out.println("=== diagnostics " + (diagnostics ? "on" : "off"));
            print("one delegate", invoker.invoke(lisbon));
            print("failing delegate", invoker.invoke(failing));
            print("two delegates", invoker.invoke(lisbon, context("Porto", () -> new Forecast("Porto", 19), localizer)));
        }
    }

    private static InvokerContext<Forecast> context(String city, InvokerDelegate<Forecast> delegate, Localizer localizer) {
        // Each key includes the city, so the entries from Lisbon and Porto do not collide when two
        // contexts' request details are combined.
        return new InvokerContext<>(delegate, () -> Map.of("url " + city, "/forecast?city=" + city),
                new GenericResponseDetailsProvider<>(localizer), new GenericSuccessMapper<>(), new ForecastExceptionMapper());
    }

    private static void print(String title, IntegrationResponse response) {
        System.out.println("--- " + title);
        // A null error is read as success.
        if (response.getError() == null) {
            System.out.println("result: " + response.getResult());
        } else {
            System.out.println("error: " + describe(response.getError()));
        }
        IntegrationDesignerDiagnostic diagnostic = response.getIntegrationDesignerDiagnostic();
        // The diagnostic is null when diagnostics are off, so the whole block is skipped in the
        // first pass.
        if (diagnostic != null) {
            System.out.println("request details: " + diagnostic.getRequest());
            System.out.println("response details: " + diagnostic.getResponse());
            System.out.println("execution time: " + diagnostic.getExecutionTime() + " ms");
            if (diagnostic.getError() != null) {
                System.out.println("error diagnostic: " + describe(diagnostic.getError()));
            }
        }
    }

    private static String describe(IntegrationError error) {
        return error.getTitle() + ": " + error.getMessage();
    }
}
