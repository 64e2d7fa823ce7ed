/*
 * Builds one of three client objects, chosen by the kind fixed at construction, from the options
 * object passed to create. Kind 0 builds a primary client around a delegate made from the options,
 * kind 1 prepares the transport hub and then builds a secondary client, and any other kind builds
 * a tertiary client around its own delegate. Every branch reads the Android context and the
 * ExecutorSource component from the ComponentContext singleton, so that singleton must be set up
 * before create is called.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ComponentFactory extends ArityFunction {
    /**
     * Selects the branch in create: 0 is primary, 1 is secondary, and every other value falls
     * through to tertiary.
     */
    public final int kind;

    public ComponentFactory(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override // unnamed.ArityFunction
    public final Object create(Object passedArg) {
        // Each branch casts passedArg to its own options type, so an argument that does not match
        // the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                PrimaryClientOptions primaryOptions = (PrimaryClientOptions) passedArg;
                Object primaryShared = PrimaryClient.SHARED;
                ComponentContext c = ComponentContext.getInstance();
                Context primaryContext = ComponentContext.getInstance().getContext();
                PrimaryClientDelegate primaryDelegate = new PrimaryClientDelegate(primaryContext, primaryOptions);
                return new PrimaryClient(c.getContext(), (ExecutorSource) c.get(ExecutorSource.class), primaryDelegate);
            case 1:
                SecondaryClientOptions secondaryOptions = (SecondaryClientOptions) passedArg;
                Object secondaryShared = SecondaryClient.SHARED;
                ComponentContext c2 = ComponentContext.getInstance();
                Context secondaryContext = ComponentContext.getInstance().getContext();
                ArrayList arrayList = new ArrayList();
                ComponentEntry entry = new ComponentEntry(8);
                TransportDestination destination = TransportDestination.DEFAULT;
                // The hub is initialized with the context before getInstance is called, and only
                // then is a factory requested for the default destination.
                TransportHub.initialize(secondaryContext);
                TransportHub.getInstance().newFactory(destination);
                TransportDestination.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"));
                arrayList.add(entry);
                return new SecondaryClient(c2.getContext(), (ExecutorSource) c2.get(ExecutorSource.class));
            default:
                TertiaryClientOptions tertiaryOptions = (TertiaryClientOptions) passedArg;
                Object tertiaryShared = TertiaryClient.SHARED;
                ComponentContext c3 = ComponentContext.getInstance();
                Context tertiaryContext = ComponentContext.getInstance().getContext();
                // The delegate gets the context, the options and a third argument of 0.
                TertiaryClientDelegate tertiaryDelegate = new TertiaryClientDelegate(tertiaryContext, tertiaryOptions, 0);
                return new TertiaryClient(c3.getContext(), (ExecutorSource) c3.get(ExecutorSource.class), tertiaryDelegate);
        }
    }
}
