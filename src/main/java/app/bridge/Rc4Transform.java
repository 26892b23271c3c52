package app.bridge;

import cipher.Rc4State;

public abstract class Rc4Transform {
    public static byte[] apply(byte[] data) {
        String key = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";

        Rc4State rc4State = rc4State(key);

        if (rc4State != null) {
            int i = rc4State.i;
            int j = rc4State.j;
            for (int k = 0; k < data.length; k++) {
                i = (i + 1) % 256;
                int[] state = (int[]) rc4State.state;
                int stateI = state[i];
                j = (j + stateI) % 256;
                state[i] = state[j];
                state[j] = stateI;
                int t = (state[i] + stateI) % 256;
                byte input = data[k];
                data[k] = (byte) (state[t] ^ input);
            }
            rc4State.i = i;
            rc4State.j = j;
            return data;
        }
        return null;
    }

    private static Rc4State rc4State(String password) {
        Rc4State rc4 = new Rc4State(0);
        rc4.state = new int[256];
        for (int k = 0; k < 256; k++) {
            ((int[]) rc4.state)[k] = k;
        }
        rc4.i = 0;
        rc4.j = 0;
        // Key scheduling; the key is read 256 chars long, a failure leaves no state
        int keyIndex = 0;
        int j = 0;
        try {
            for (int k = 0; k < 256; k++) {
                char keyChar = password.charAt(keyIndex);
                int[] state = (int[]) rc4.state;
                int stateK = state[k];
                j = (keyChar + stateK + j) % 256;
                state[k] = state[j];
                state[j] = stateK;
                keyIndex = (keyIndex + 1) % 256;
            }
        } catch (Exception e) {
            return null;
        }
        return rc4;
    }
}
