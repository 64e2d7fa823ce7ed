/*
 * Runs one of many two-argument operations, chosen by the kind fixed at construction, so one class
 * can serve as many small functions. Kinds 2 to 28 and every unlisted kind cast the first argument
 * to a UVCControl and the second to an Integer or Boolean. They then call the matching setter and
 * return Success.INSTANCE. Kind 1 merges a KeyValue into a TreeNode, and kind 0 appends a KeyValue
 * to a comma-separated string.
 */
package unnamed;

import com.serenegiant.usb.UVCControl;

public final class UvcControlDispatcher implements BinaryOp
{
    /**
     * Fixed at construction and read on every apply call; 0 and 1 work on strings and tree nodes,
     * and any other value works on a UVCControl.
     */
    public final int kind;

    public UvcControlDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        // Shared result returned by every UVCControl branch after its setter call; kinds 0 and 1
        // return their own values instead.
        Success success = Success.INSTANCE;
        switch (kind) {
            // Kinds 28 down to 2 each call one UVCControl setter and pass the second argument
            // straight through; only 21 and 18 expect a Boolean, and all the rest expect an
            // Integer.
            case 28: {
                final UVCControl uvcControl = (UVCControl)o;
                final Integer n = (Integer)o2;
                // getClass() on a null first argument throws NullPointerException before the
                // setter runs; every branch repeats this step.
                uvcControl.getClass();
                uvcControl.setAutoExposurePriority(n);
                return success;
            }
            case 27: {
                final UVCControl uvcControl2 = (UVCControl)o;
                final Integer n2 = (Integer)o2;
                uvcControl2.getClass();
                uvcControl2.setBacklightComp(n2);
                return success;
            }
            case 26: {
                final UVCControl uvcControl3 = (UVCControl)o;
                final Integer n3 = (Integer)o2;
                uvcControl3.getClass();
                uvcControl3.setWhiteBalanceCompo(n3);
                return success;
            }
            case 25: {
                final UVCControl uvcControl4 = (UVCControl)o;
                final Integer n4 = (Integer)o2;
                uvcControl4.getClass();
                uvcControl4.setWhiteBalance(n4);
                return success;
            }
            case 24: {
                final UVCControl uvcControl5 = (UVCControl)o;
                final Integer n5 = (Integer)o2;
                uvcControl5.getClass();
                uvcControl5.setGamma(n5);
                return success;
            }
            case 23: {
                final UVCControl uvcControl6 = (UVCControl)o;
                final Integer n6 = (Integer)o2;
                uvcControl6.getClass();
                uvcControl6.setSharpness(n6);
                return success;
            }
            case 22: {
                final UVCControl uvcControl7 = (UVCControl)o;
                final Integer n7 = (Integer)o2;
                uvcControl7.getClass();
                uvcControl7.setBrightness(n7);
                return success;
            }
            case 21: {
                final UVCControl uvcControl8 = (UVCControl)o;
                // A second argument that is not a Boolean fails this cast with ClassCastException;
                // kind 18 expects a Boolean in the same way.
                final Boolean b = (Boolean)o2;
                uvcControl8.getClass();
                uvcControl8.setPrivacy(b);
                return success;
            }
            case 20: {
                final UVCControl uvcControl9 = (UVCControl)o;
                final Integer n8 = (Integer)o2;
                uvcControl9.getClass();
                uvcControl9.setAutoExposureMode(n8);
                return success;
            }
            case 19: {
                final UVCControl uvcControl10 = (UVCControl)o;
                final Integer n9 = (Integer)o2;
                uvcControl10.getClass();
                uvcControl10.setSaturation(n9);
                return success;
            }
            case 18: {
                final UVCControl uvcControl11 = (UVCControl)o;
                final Boolean b2 = (Boolean)o2;
                uvcControl11.getClass();
                uvcControl11.setFocusAuto(b2);
                return success;
            }
            case 17: {
                final UVCControl uvcControl12 = (UVCControl)o;
                final Integer n10 = (Integer)o2;
                uvcControl12.getClass();
                uvcControl12.setRollRelative(n10);
                return success;
            }
            case 16: {
                final UVCControl uvcControl13 = (UVCControl)o;
                final Integer n11 = (Integer)o2;
                uvcControl13.getClass();
                uvcControl13.setRollAbsolute(n11);
                return success;
            }
            case 15: {
                final UVCControl uvcControl14 = (UVCControl)o;
                final Integer n12 = (Integer)o2;
                uvcControl14.getClass();
                uvcControl14.setTiltRelative(n12);
                return success;
            }
            case 14: {
                final UVCControl uvcControl15 = (UVCControl)o;
                final Integer n13 = (Integer)o2;
                uvcControl15.getClass();
                uvcControl15.setPanRelative(n13);
                return success;
            }
            case 13: {
                final UVCControl uvcControl16 = (UVCControl)o;
                final Integer n14 = (Integer)o2;
                uvcControl16.getClass();
                uvcControl16.setTiltAbsolute(n14);
                return success;
            }
            case 12: {
                final UVCControl uvcControl17 = (UVCControl)o;
                final Integer n15 = (Integer)o2;
                uvcControl17.getClass();
                uvcControl17.setPanAbsolute(n15);
                return success;
            }
            case 11: {
                final UVCControl uvcControl18 = (UVCControl)o;
                final Integer n16 = (Integer)o2;
                uvcControl18.getClass();
                uvcControl18.setZoomRelative(n16);
                return success;
            }
            case 10: {
                final UVCControl uvcControl19 = (UVCControl)o;
                final Integer n17 = (Integer)o2;
                uvcControl19.getClass();
                uvcControl19.setZoomAbsolute(n17);
                return success;
            }
            case 9: {
                final UVCControl uvcControl20 = (UVCControl)o;
                final Integer n18 = (Integer)o2;
                uvcControl20.getClass();
                uvcControl20.setIrisRelative(n18);
                return success;
            }
            case 8: {
                final UVCControl uvcControl21 = (UVCControl)o;
                final Integer n19 = (Integer)o2;
                uvcControl21.getClass();
                uvcControl21.setScanningMode(n19);
                return success;
            }
            case 7: {
                final UVCControl uvcControl22 = (UVCControl)o;
                final Integer n20 = (Integer)o2;
                uvcControl22.getClass();
                uvcControl22.setIrisAbsolute(n20);
                return success;
            }
            case 6: {
                final UVCControl uvcControl23 = (UVCControl)o;
                final Integer n21 = (Integer)o2;
                uvcControl23.getClass();
                uvcControl23.setHue(n21);
                return success;
            }
            case 5: {
                final UVCControl uvcControl24 = (UVCControl)o;
                final Integer n22 = (Integer)o2;
                uvcControl24.getClass();
                uvcControl24.setFocusRelative(n22);
                return success;
            }
            case 4: {
                final UVCControl uvcControl25 = (UVCControl)o;
                final Integer n23 = (Integer)o2;
                uvcControl25.getClass();
                uvcControl25.setFocusAbsolute(n23);
                return success;
            }
            case 3: {
                final UVCControl uvcControl26 = (UVCControl)o;
                final Integer n24 = (Integer)o2;
                uvcControl26.getClass();
                uvcControl26.setExposureTimeRelative(n24);
                return success;
            }
            case 2: {
                final UVCControl uvcControl27 = (UVCControl)o;
                final Integer n25 = (Integer)o2;
                uvcControl27.getClass();
                uvcControl27.setExposureTimeAbsolute(n25);
                return success;
            }
            case 1: {
                // Kind 1 merges a KeyValue into a TreeNode by its key and returns the combined
                // node, or the KeyValue itself when nothing matches.
                final TreeNode treeNode = (TreeNode)o;
                final KeyValue keyValue = (KeyValue)o2;
                treeNode.getClass();
                final TreeNode find = treeNode.find(keyValue.getKey());
                TreeNode keyValue2 = keyValue;
                // If find yields EmptyMarker.INSTANCE, nothing is merged and the incoming KeyValue
                // is the result.
                if (find != EmptyMarker.INSTANCE) {
                    final Key instance = Key.INSTANCE;
                    // Fetches the found node's Key.INSTANCE entry; when one exists it is split out
                    // so it can wrap the result.
                    final Value value = (Value)find.get(instance);
                    if (value == null) {
                        // With no such entry, the found node and the new KeyValue are combined,
                        // found node first.
                        keyValue2 = new CombinedNode(find, keyValue);
                    }
                    else {
                        // Keep the value entry outermost when combining
                        final TreeNode find2 = find.find(instance);
                        CombinedNode pair;
                        // find2 is the found node searched for Key.INSTANCE: EmptyMarker.INSTANCE
                        // gives (keyValue, value), and anything else gives ((find2, keyValue),
                        // value).
                        if (find2 == EmptyMarker.INSTANCE) {
                            pair = new CombinedNode(keyValue, value);
                        }
                        else {
                            pair = new CombinedNode(new CombinedNode(find2, keyValue), value);
                        }
                        keyValue2 = pair;
                    }
                }
                return keyValue2;
            }
            // Kind 0 folds KeyValues into one string: starting from a length-0 accumulator, adding
            // A and then B gives "A" and then "A, B".
            case 0: {
                final String s = (String)o;
                final KeyValue keyValue3 = (KeyValue)o2;
                // A null accumulator throws NullPointerException here.
                s.getClass();
                String s2;
                if (s.length() == 0) {
                    s2 = keyValue3.toString();
                }
                else {
                    s2 = s + ", " + keyValue3;
                }
                return s2;
            }
            // Any kind not listed above, such as 29 or -1, sets the gain.
            default: {
                final UVCControl uvcControl28 = (UVCControl)o;
                final Integer n26 = (Integer)o2;
                uvcControl28.getClass();
                uvcControl28.setGain(n26);
                return success;
            }
        }
    }
}
