#!/usr/bin/env python3
"""Placeholder art: writes the 184 drawables that the code names as small PNG files.

Usage (from the repository root): python3 scripts/make-placeholders.py [output dir]
The output dir defaults to src/main/res/drawable-nodpi/. Plain Python 3 (zlib, struct only).

Each image is one solid shape in a colour that tells the thing or the state apart; numbers, die
faces and the words on power buttons, toolbar buttons, tiles and labels are drawn as plain blocks.
"""
import math
import os
import struct
import sys
import zlib

OUT = sys.argv[1] if len(sys.argv) > 1 else os.path.join(
    os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'drawable-nodpi')

# 3x5 block glyphs, only the characters that the images use
GLYPHS = {
    '0': '###,#.#,#.#,#.#,###', '1': '.#.,##.,.#.,.#.,###', '2': '###,..#,###,#..,###',
    '3': '###,..#,.##,..#,###', '4': '#.#,#.#,###,..#,..#', '5': '###,#..,###,..#,###',
    '6': '###,#..,###,#.#,###', '+': '...,.#.,###,.#.,...', 'A': '.#.,#.#,###,#.#,#.#',
    'B': '##.,#.#,##.,#.#,##.', 'C': '###,#..,#..,#..,###', 'D': '##.,#.#,#.#,#.#,##.',
    'E': '###,#..,##.,#..,###', 'F': '###,#..,##.,#..,#..', 'G': '###,#..,#.#,#.#,###',
    'H': '#.#,#.#,###,#.#,#.#', 'I': '###,.#.,.#.,.#.,###', 'K': '#.#,#.#,##.,#.#,#.#',
    'L': '#..,#..,#..,#..,###', 'M': '#.#,###,###,#.#,#.#', 'N': '##.,#.#,#.#,#.#,#.#',
    'O': '###,#.#,#.#,#.#,###', 'P': '##.,#.#,##.,#..,#..', 'R': '##.,#.#,##.,#.#,#.#',
    'S': '.##,#..,.#.,..#,##.', 'T': '###,.#.,.#.,.#.,.#.', 'U': '#.#,#.#,#.#,#.#,###',
    'W': '#.#,#.#,###,###,#.#', 'X': '#.#,#.#,.#.,#.#,#.#', 'Y': '#.#,#.#,.#.,.#.,.#.',
}
PIPS = {1: [(1, 1)], 2: [(0, 0), (2, 2)], 3: [(0, 0), (1, 1), (2, 2)],
        4: [(0, 0), (2, 0), (0, 2), (2, 2)], 5: [(0, 0), (2, 0), (1, 1), (0, 2), (2, 2)],
        6: [(0, 0), (2, 0), (0, 1), (2, 1), (0, 2), (2, 2)]}
AVATARS = {'bumble_bee': 'F9A825', 'mr_potato_head': '8D6E63', 'ms_potato_head': '7E57C2',
           'optimus_prime': 'C62828', 'pinky_pie': 'F48FB1', 'rainbow_dash': '29B6F6'}
TAKEOVER = {'bumble_bee': 'bumblebee', 'mr_potato_head': 'mrpotatohead',
            'ms_potato_head': 'mrspotatohead', 'optimus_prime': 'optimusprime',
            'pinky_pie': 'pinkiepie', 'rainbow_dash': 'rainbowdash'}
CATEGORIES = ['1', '2', '3', '3x', '4', '4x', '5', '6', 'c', 'ls', 'ss', 'y']


class Image:
    def __init__(self, size):
        self.size = size
        self.px = bytearray(size * size * 4)

    def fill(self, colour, inside):
        """Paints every pixel whose centre lies inside the shape."""
        c = bytes(int(colour[i:i + 2], 16) for i in (0, 2, 4)) + b'\xff'
        for y in range(self.size):
            for x in range(self.size):
                if inside(x + 0.5, y + 0.5):
                    self.px[(y * self.size + x) * 4:(y * self.size + x + 1) * 4] = c

    def rect(self, colour, x0, y0, x1, y1, r=0):
        def inside(x, y):
            dx = max(x0 + r - x, 0, x - (x1 - r))
            dy = max(y0 + r - y, 0, y - (y1 - r))
            return x0 <= x <= x1 and y0 <= y <= y1 and dx * dx + dy * dy <= r * r
        self.fill(colour, inside)

    def circle(self, colour, cx, cy, r, degrees=360):
        """A disc, or the slice of it that runs clockwise from 12 o'clock for the given degrees."""
        self.fill(colour, lambda x, y: (x - cx) ** 2 + (y - cy) ** 2 <= r * r
                  and math.degrees(math.atan2(x - cx, cy - y)) % 360 < degrees)

    def text(self, colour, text, box):
        """Centres the text in blocks, as large as fits in box (a share of the image side)."""
        side = self.size * box
        scale = max(1, int(min(side / (4 * len(text) - 1), side / 2 / 5)))
        left = (self.size - (4 * len(text) - 1) * scale) // 2
        top = (self.size - 5 * scale) // 2
        for n, ch in enumerate(text.upper()):
            for row, bits in enumerate(GLYPHS[ch].split(',')):
                for col, bit in enumerate(bits):
                    if bit == '#':
                        x = left + (4 * n + col) * scale
                        y = top + row * scale
                        self.rect(colour, x, y, x + scale, y + scale)

    def pips(self, colour, count):
        for col, row in PIPS[count]:
            self.circle(colour, self.size * (0.29 + 0.21 * col), self.size * (0.29 + 0.21 * row),
                        self.size * 0.09)

    def save(self, name):
        rows = b''.join(b'\0' + bytes(self.px[y * self.size * 4:(y + 1) * self.size * 4])
                        for y in range(self.size))

        def chunk(kind, data):
            return (struct.pack('>I', len(data)) + kind + data
                    + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff))
        with open(os.path.join(OUT, name + '.png'), 'wb') as f:
            f.write(b'\x89PNG\r\n\x1a\n'
                    + chunk(b'IHDR', struct.pack('>IIBBBBB', self.size, self.size, 8, 6, 0, 0, 0))
                    + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def die(name, size, body, ink, label):
    """A rounded square with an outline; 1-6 as pips, other labels as blocks."""
    img = Image(size)
    m = size // 16
    img.rect('424242', m, m, size - m, size - m, size // 6)
    img.rect(body, 2 * m, 2 * m, size - 2 * m, size - 2 * m, size // 6 - m)
    if label.isdigit():
        img.pips(ink, int(label))
    else:
        img.text(ink, 'FH' if label in ('f', 'fh') else label, 0.7)
    img.save(name)


def disc(name, size, colour, ink=None, label=None, box=0.75, ring=None):
    img = Image(size)
    img.circle(ring or colour, size / 2, size / 2, size / 2)
    img.circle(colour, size / 2, size / 2, size / 2 - (size // 12 if ring else 0))
    if label:
        img.text(ink, label, box)
    img.save(name)


def tile(name, size, colour, ink, label, box=0.9):
    """A rounded square with a word, for image-only controls and text art."""
    img = Image(size)
    img.rect(colour, 0, 0, size, size, size // 6)
    img.text(ink, label, box)
    img.save(name)


def solid(name, colour):
    img = Image(16)
    img.rect(colour, 0, 0, 16, 16)
    img.save(name)


def main():
    os.makedirs(OUT, exist_ok=True)
    for avatar, colour in AVATARS.items():
        disc('ytz_avatar_' + avatar, 96, colour)
        disc('ytz_avatar_%s_large' % avatar, 160, colour)
        disc('ytz_avatar_sc_' + avatar, 96, colour)
        disc('ytz_avatar_winner_' + avatar, 160, colour)
        disc('ytz_baby_' + avatar, 48, colour)
        disc('ytz_power_takeover_' + TAKEOVER[avatar], 160, colour)
        img = Image(128)
        img.rect(colour, 0, 0, 128, 128, 24)
        img.save('ytz_avatar_%s_pregame' % avatar)
    img = Image(128)
    img.rect('B0BEC5', 0, 0, 128, 128, 24)
    img.text('FFFFFF', '+', 0.8)
    img.save('ytz_add_player')

    for n in '123456':
        die('ytz_unselected_die_' + n, 64, 'FFFFFF', '212121', n)
        die('ytz_selected_die_' + n, 64, 'FFD21F', '212121', n)
        die('ytz_frozen_die_' + n, 64, '4FC3F7', '01579B', n)
        die('ytz_large_die_normal_' + n, 96, 'FFFFFF', '212121', n)
        die('ytz_large_die_selected_' + n, 96, 'FFD21F', '212121', n)
        die('ytz_dice_small_tutorial_selected_' + n, 64, 'FFD21F', '212121', n)
        die('ytz_extra_roll_' + n, 96, '43A047', 'FFFFFF', n)
    die('ytz_dice_small_tutorial_unselected_2', 64, 'FFFFFF', '212121', '2')
    for c in CATEGORIES + ['fh']:
        die('ytz_sb_die_' + c, 64, 'FFFFFF', '1565C0', c)
    for c in CATEGORIES + ['f']:
        die('ytz_block_die_normal_' + c, 64, 'FFFFFF', '1565C0', c)
        die('ytz_block_die_selected_' + c, 64, 'E53935', 'FFFFFF', c)
    for c in ['3x', '4x', 'c', 'fh', 'ls', 'ss', 'y']:
        die('ytz_scores_%s_tutorial' % c, 64, 'FFFFFF', '1565C0', c)

    disc('ytz_token_0', 64, '9E9E9E', 'FFFFFF', '0', 0.8)
    for n in '123':
        disc('ytz_token_' + n, 64, 'FFC107', '5D4037', n, 0.8)
    for slice_ in range(1, 25):
        img = Image(96)
        img.circle('FFD21F', 48, 48, 48, slice_ * 15)
        img.save('ytz_roll_countdown_%d' % (slice_ * 15))

    disc('ytz_btn_extra_normal', 96, '2E7D32', 'FFFFFF', 'EXTRA')
    disc('ytz_btn_extra_pressed', 96, '757575', 'BDBDBD', 'EXTRA')
    disc('ytz_btn_swap_normal', 96, '6A1B9A', 'FFFFFF', 'SWAP')
    disc('ytz_btn_swap_pressed', 96, '757575', 'BDBDBD', 'SWAP')
    disc('ytz_ic_bonus_dice', 96, 'EF6C00', 'FFFFFF', 'ROLL')
    disc('ytz_power_used', 96, '424242', 'FFFFFF', 'USED')
    disc('ytz_y_counter_on', 48, 'FFB300', ring='424242')
    disc('ytz_y_counter_off', 48, 'ECEFF1', ring='424242')

    disc('power_mode_icon', 96, 'D81B60', 'FFFFFF', 'POWER', 0.8)
    disc('drag_power_icon', 96, '7B1FA2', 'FFFFFF', 'DRAG')

    tile('toolbar_back', 96, 'FFFFFF', '212121', 'BACK')
    tile('toolbar_home', 96, '66BB6A', '212121', 'HOME')
    tile('toolbar_pause', 96, 'FFB300', '212121', 'PAUSE')
    disc('toolbar_settings', 96, 'B0BEC5', '212121', 'SET', 0.8)
    tile('promo_tile_one', 96, 'AB47BC', 'FFFFFF', 'GAME1')
    tile('promo_tile_two', 96, '26A69A', '212121', 'GAME2')
    tile('promo_tile_three', 96, 'FF7043', '212121', 'GAME3')
    tile('promo_tile_four', 96, '8D6E63', 'FFFFFF', 'GAME4')
    tile('winner_label', 128, 'FFC107', '212121', 'WINNER', 0.85)
    tile('tie_label', 128, '90A4AE', '212121', 'TIE', 0.85)

    solid('current_player_background', '1565C0')
    solid('swap_die_background', '6A1B9A')
    solid('freeze_background', '0288D1')
    solid('ytz_btn_bg_yellow', 'FFD21F')


if __name__ == '__main__':
    main()
