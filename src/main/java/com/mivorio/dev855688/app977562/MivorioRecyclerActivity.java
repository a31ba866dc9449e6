package com.mivorio.dev855688.app977562;

/**
 * The base that DashboardActivity extends; it adds nothing to MivorioActivity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
