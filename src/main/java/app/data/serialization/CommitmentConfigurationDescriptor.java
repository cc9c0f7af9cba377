/*
 * Factory for the SerialDescriptor of the CommitmentConfiguration class. Each invoke builds a new
 * descriptor through uh.j_2.b with the fixed class name, the kind uh.d_2.b_2.a, no type-parameter
 * descriptors, and a DescriptorBuilder given the owning serializer and child serializers.
 */
package app.data.serialization;

import dh.r_2;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class CommitmentConfigurationDescriptor extends r_2 implements Function0 {
    public final String className;

    public final KSerializer<Object>[] childSerializers;

    public final CommitmentConfigurationSerializer<Object> serializer;

    public CommitmentConfigurationDescriptor(CommitmentConfigurationSerializer $super, KSerializer[] kSerializers) {
        super(0);
        // The serial name is fixed here and does not depend on the serializer passed in.
        this.className = "io.discipline.app.data.model.CommitmentConfiguration";
        this.serializer = $super;
        this.childSerializers = kSerializers;
    }

    @Override
    public final Object invoke() {
        String serialName = this.className;
        uh.d_2.b_2 kind = uh.d_2.b_2.a;
        SerialDescriptor[] descriptors = new SerialDescriptor[0];

        return uh.j_2.b(serialName, kind, descriptors, new DescriptorBuilder(this.serializer, this.childSerializers));
    }
}
