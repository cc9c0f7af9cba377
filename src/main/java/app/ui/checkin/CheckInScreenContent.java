/*
 * Composes the location check-in sheet: a SheetContainer titled with the location_check_in string,
 * whose action is a CheckInLaunchAction and whose body is a CheckInSheetContent. Both children
 * receive the same sheet state, check-in state and coroutine scope held here, so a state write
 * made by either is seen by the other. The location flag, permission state and visit configuration
 * are only forwarded to the body.
 */
package app.ui.checkin;

import app.dialog.DialogKt;

import composables.ComposableLambdas;

import coroutines.CoroutineScope;

import io.discipline.app.R;
import io.discipline.app.data.model.VisitLocationConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.Lambda;

import material.DetailsCallbacks;

import resources.StringResourcesKt;

import runtime.Composer;
import runtime.ComposerTracing;
import runtime.MutableState;

public final class CheckInScreenContent extends Lambda implements Function2 {
    public final VisitLocationConfiguration $configuration;
    public final boolean $locationEnabled;
    public final MutableState<Boolean> $permissionGranted;
    public final CoroutineScope $scope;
    public final DetailsCallbacks $sheetState;
    public final MutableState<CheckInState> $state;

    /**
     * The constructor's parameter order differs from the field order; callers must pass the sheet
     * state first and the location flag last.
     */
    public CheckInScreenContent(DetailsCallbacks detailsCallbacks, MutableState mutableState, MutableState permissionState, VisitLocationConfiguration visitLocationConfiguration, CoroutineScope coroutineScope, boolean z) {
        super(2);
        this.$scope = coroutineScope;
        this.$sheetState = detailsCallbacks;
        this.$state = mutableState;
        this.$configuration = visitLocationConfiguration;
        this.$locationEnabled = z;
        this.$permissionGranted = permissionState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed.
        if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComposerTracing.Marker marker = ComposerTracing.marker;
        String title = StringResourcesKt.stringResource(R.string.location_check_in, composer);
        // A new action and a new body lambda are created on each non-skipped composition, each
        // capturing the current field values.
        DialogKt.SheetContainer(null, title, new CheckInLaunchAction(this.$sheetState, this.$state, this.$scope), 0.0f, ComposableLambdas.composableLambda(composer, -2035650492, new CheckInSheetContent(this.$sheetState, this.$permissionGranted, this.$state, this.$configuration, this.$scope, this.$locationEnabled)), composer, 24576, 9);
        return Unit.INSTANCE;
    }
}
