package com.canzpay.vending.billing;

/**
 * Stand-in for the billing service's interface (the billing service is not rebuilt). Nothing in
 * the project calls a member of it, so it holds none and nothing here can answer paid.
 */
public interface IInAppBillingService {
}
