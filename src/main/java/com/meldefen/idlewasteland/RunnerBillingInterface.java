/*
 * Declares a single no-argument method whose implementations return an untyped Object, which
 * callers must cast themselves.
 */
package com.meldefen.idlewasteland;

public interface RunnerBillingInterface {

    public Object InitRunnerBilling();

}
